/*
 * Binds SchlageViewModel_AssistedFactory into the multibound map of ViewModel factories that
 * Hilt's ViewModel factory reads. The string key must equal the full class name of
 * SchlageViewModel, so moving or renaming that class means changing the key too.
 */
package com.garlero.riseliving.ui.resident.automation.schlage.viewmodels;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under SchlageViewModel's class name.
 */
@dagger.Module
public interface SchlageViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.resident.automation.schlage.viewmodels.SchlageViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    SchlageViewModel_AssistedFactory factory);
}

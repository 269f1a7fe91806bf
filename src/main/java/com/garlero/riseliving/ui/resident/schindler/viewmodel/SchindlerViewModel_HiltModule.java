/*
 * Adds the assisted factory to Dagger's ViewModel factory map.
 */
package com.garlero.riseliving.ui.resident.schindler.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under SchindlerViewModel's class name.
 */
@dagger.Module
public interface SchindlerViewModel_HiltModule {
  /**
   * The string key must equal SchindlerViewModel's fully qualified name, or the Hilt factory will
   * not find this entry.
   */
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.resident.schindler.viewmodel.SchindlerViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    SchindlerViewModel_AssistedFactory factory);
}

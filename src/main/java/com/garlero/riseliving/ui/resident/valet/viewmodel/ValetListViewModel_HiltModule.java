/*
 * Registers ValetListViewModel's assisted factory in Hilt's map of ViewModel factories.
 */
package com.garlero.riseliving.ui.resident.valet.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under ValetListViewModel's class name.
 */
@dagger.Module
public interface ValetListViewModel_HiltModule {
  /**
   * The key must equal ValetListViewModel's fully qualified name, so moving or renaming the class
   * needs the same change in this string.
   */
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.resident.valet.viewmodel.ValetListViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    ValetListViewModel_AssistedFactory factory);
}

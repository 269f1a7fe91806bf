/*
 * Registers the assisted factory so the ViewModel factory map can create PropertyContactViewModel.
 */
package com.garlero.riseliving.ui.resident.contacts.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under PropertyContactViewModel's class name.
 */
@dagger.Module
public interface PropertyContactViewModel_HiltModule {
  /**
   * The map key must equal PropertyContactViewModel's fully qualified name; if the class is
   * renamed or moved, the lookup finds no entry.
   */
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.resident.contacts.viewmodel.PropertyContactViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    PropertyContactViewModel_AssistedFactory factory);
}

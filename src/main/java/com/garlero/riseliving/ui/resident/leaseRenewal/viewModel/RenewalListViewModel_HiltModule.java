/*
 * Binds RenewalListViewModel's assisted factory into the map that the ViewModel factory uses to
 * find a creator for a requested class.
 */
package com.garlero.riseliving.ui.resident.leaseRenewal.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under RenewalListViewModel's class name.
 */
@dagger.Module
public interface RenewalListViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.resident.leaseRenewal.viewModel.RenewalListViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    RenewalListViewModel_AssistedFactory factory);
}

/*
 * Binds OfferDetailsViewModel's assisted factory into the map that the ViewModel factory uses to
 * find a creator for a requested class.
 */
package com.garlero.riseliving.ui.resident.leaseRenewal.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under OfferDetailsViewModel's class name.
 */
@dagger.Module
public interface OfferDetailsViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.resident.leaseRenewal.viewModel.OfferDetailsViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    OfferDetailsViewModel_AssistedFactory factory);
}

/*
 * Adds the assisted factory to Dagger's map of ViewModel assisted factories.
 */
package com.garlero.riseliving.ui.resident.reservations.details.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under ReservationDetailsViewModel's class name.
 */
@dagger.Module
public interface ReservationDetailsViewModel_HiltModule {
  /**
   * The string key must stay equal to the ViewModel's fully qualified class name; if the class is
   * moved or renamed and the key is not, the Hilt factory finds no entry for it.
   */
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.resident.reservations.details.viewModel.ReservationDetailsViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    ReservationDetailsViewModel_AssistedFactory factory);
}

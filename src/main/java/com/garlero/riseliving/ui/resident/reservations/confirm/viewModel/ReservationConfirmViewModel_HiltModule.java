/*
 * Adds ReservationConfirmViewModel_AssistedFactory to Dagger's string-keyed map of
 * ViewModelAssistedFactory bindings and runs no code; the key must change along with the view
 * model's class name or package.
 */
package com.garlero.riseliving.ui.resident.reservations.confirm.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under ReservationConfirmViewModel's class name.
 */
@dagger.Module
public interface ReservationConfirmViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.resident.reservations.confirm.viewModel.ReservationConfirmViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    ReservationConfirmViewModel_AssistedFactory factory);
}

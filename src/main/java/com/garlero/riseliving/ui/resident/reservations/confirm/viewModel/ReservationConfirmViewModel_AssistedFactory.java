/*
 * Creates ReservationConfirmViewModel when the Hilt ViewModel factory asks for one; Dagger injects
 * the repository provider, and create resolves it.
 */
package com.garlero.riseliving.ui.resident.reservations.confirm.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.common.reservation.repository.ReservationRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds ReservationConfirmViewModel for the Hilt ViewModel factory.
 */
public final class ReservationConfirmViewModel_AssistedFactory implements ViewModelAssistedFactory<ReservationConfirmViewModel> {
  private final Provider<ReservationRepository> reservationRepository;

  @Inject
  ReservationConfirmViewModel_AssistedFactory(Provider<ReservationRepository> reservationRepository) {
    this.reservationRepository = reservationRepository;
  }

  @Override
  public ReservationConfirmViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is not used; a repository is taken from the provider on every create,
    // so each ViewModel gets whatever instance the provider's scope gives.
    return new ReservationConfirmViewModel(reservationRepository.get());
  }
}

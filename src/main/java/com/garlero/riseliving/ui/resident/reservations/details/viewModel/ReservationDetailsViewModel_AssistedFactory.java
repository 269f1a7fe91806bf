/*
 * Supplies ReservationDetailsViewModel to the Hilt ViewModel factory. A provider of
 * ReservationRepository is injected once, and each create call takes a repository from it and
 * passes it to a new ViewModel.
 */
package com.garlero.riseliving.ui.resident.reservations.details.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.common.reservation.repository.ReservationRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds ReservationDetailsViewModel for the Hilt ViewModel factory.
 */
public final class ReservationDetailsViewModel_AssistedFactory implements ViewModelAssistedFactory<ReservationDetailsViewModel> {
  private final Provider<ReservationRepository> reservationRepository;

  @Inject
  ReservationDetailsViewModel_AssistedFactory(Provider<ReservationRepository> reservationRepository) {
    this.reservationRepository = reservationRepository;
  }

  @Override
  public ReservationDetailsViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is not passed on, so the ViewModel gets only the repository.
    return new ReservationDetailsViewModel(reservationRepository.get());
  }
}

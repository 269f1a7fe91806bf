/*
 * Lets Hilt's ViewModel factory build DailyAmenityViewModel. Dagger injects a Provider of the
 * repository, and create asks it for an instance only when a ViewModel is made.
 */
package com.garlero.riseliving.ui.common.reservation.newBookingDaily.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.common.reservation.repository.ReservationRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds DailyAmenityViewModel for the Hilt ViewModel factory.
 */
public final class DailyAmenityViewModel_AssistedFactory implements ViewModelAssistedFactory<DailyAmenityViewModel> {
  private final Provider<ReservationRepository> reservationRepository;

  @Inject
  DailyAmenityViewModel_AssistedFactory(Provider<ReservationRepository> reservationRepository) {
    this.reservationRepository = reservationRepository;
  }

  @Override
  public DailyAmenityViewModel create(SavedStateHandle handle) {
    // get is called on each create, so each ViewModel gets whatever the repository's binding
    // yields at that moment.
    return new DailyAmenityViewModel(reservationRepository.get());
  }
}

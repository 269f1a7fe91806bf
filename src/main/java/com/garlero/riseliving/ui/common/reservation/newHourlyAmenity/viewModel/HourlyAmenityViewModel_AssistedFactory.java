/*
 * Builds HourlyAmenityViewModel on demand for Hilt's ViewModel factory. Dagger injects a Provider
 * of the repository, and create resolves it for each ViewModel.
 */
package com.garlero.riseliving.ui.common.reservation.newHourlyAmenity.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.common.reservation.repository.ReservationRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds HourlyAmenityViewModel for the Hilt ViewModel factory.
 */
public final class HourlyAmenityViewModel_AssistedFactory implements ViewModelAssistedFactory<HourlyAmenityViewModel> {
  /**
   * A Provider rather than the repository, so nothing is resolved until a ViewModel is made.
   */
  private final Provider<ReservationRepository> reservationRepository;

  @Inject
  HourlyAmenityViewModel_AssistedFactory(Provider<ReservationRepository> reservationRepository) {
    this.reservationRepository = reservationRepository;
  }

  @Override
  public HourlyAmenityViewModel create(SavedStateHandle handle) {
    return new HourlyAmenityViewModel(reservationRepository.get());
  }
}

/*
 * Lets Hilt's ViewModel factory build SlotAmenityViewModel. Dagger supplies a Provider of the
 * repository, which is resolved only when create is called.
 */
package com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.common.reservation.repository.ReservationRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds SlotAmenityViewModel for the Hilt ViewModel factory.
 */
public final class SlotAmenityViewModel_AssistedFactory implements ViewModelAssistedFactory<SlotAmenityViewModel> {
  /**
   * Kept as a Provider so the repository is not created along with the factory.
   */
  private final Provider<ReservationRepository> reservationRepository;

  @Inject
  SlotAmenityViewModel_AssistedFactory(Provider<ReservationRepository> reservationRepository) {
    this.reservationRepository = reservationRepository;
  }

  @Override
  public SlotAmenityViewModel create(SavedStateHandle handle) {
    // Builds a fresh ViewModel on each call, given the repository the Provider yields at that
    // moment.
    return new SlotAmenityViewModel(reservationRepository.get());
  }
}

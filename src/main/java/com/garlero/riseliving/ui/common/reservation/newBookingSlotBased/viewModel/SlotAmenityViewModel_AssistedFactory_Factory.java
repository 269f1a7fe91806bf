/*
 * Dagger's factory for SlotAmenityViewModel_AssistedFactory. It holds the repository Provider
 * unresolved and hands that same Provider to each assisted factory it makes.
 */
package com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.viewModel;

import com.garlero.riseliving.ui.common.reservation.repository.ReservationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a SlotAmenityViewModel_AssistedFactory.
 */
public final class SlotAmenityViewModel_AssistedFactory_Factory implements Factory<SlotAmenityViewModel_AssistedFactory> {
  private final Provider<ReservationRepository> reservationRepositoryProvider;

  public SlotAmenityViewModel_AssistedFactory_Factory(Provider<ReservationRepository> reservationRepositoryProvider) {
    this.reservationRepositoryProvider = reservationRepositoryProvider;
  }

  @Override
  public SlotAmenityViewModel_AssistedFactory get() {
    // No caching: each get returns a new assisted factory.
    return newInstance(reservationRepositoryProvider);
  }

  /**
   * Static constructor wrapper for the Dagger component to call.
   */
  public static SlotAmenityViewModel_AssistedFactory_Factory create(Provider<ReservationRepository> reservationRepositoryProvider) {
    return new SlotAmenityViewModel_AssistedFactory_Factory(reservationRepositoryProvider);
  }

  /**
   * Builds the assisted factory straight from a Provider; get goes through it too.
   */
  public static SlotAmenityViewModel_AssistedFactory newInstance(Provider<ReservationRepository> reservationRepositoryProvider) {
    return new SlotAmenityViewModel_AssistedFactory(reservationRepositoryProvider);
  }
}

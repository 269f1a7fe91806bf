/*
 * Dagger's factory for HourlyAmenityViewModel_AssistedFactory. It keeps the repository Provider
 * unresolved and gives that same Provider to every assisted factory it builds.
 */
package com.garlero.riseliving.ui.common.reservation.newHourlyAmenity.viewModel;

import com.garlero.riseliving.ui.common.reservation.repository.ReservationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a HourlyAmenityViewModel_AssistedFactory.
 */
public final class HourlyAmenityViewModel_AssistedFactory_Factory implements Factory<HourlyAmenityViewModel_AssistedFactory> {
  private final Provider<ReservationRepository> reservationRepositoryProvider;

  public HourlyAmenityViewModel_AssistedFactory_Factory(Provider<ReservationRepository> reservationRepositoryProvider) {
    this.reservationRepositoryProvider = reservationRepositoryProvider;
  }

  @Override
  public HourlyAmenityViewModel_AssistedFactory get() {
    // Nothing is cached, so every get yields a new assisted factory.
    return newInstance(reservationRepositoryProvider);
  }

  /**
   * Static entry that wraps a Provider in this factory.
   */
  public static HourlyAmenityViewModel_AssistedFactory_Factory create(Provider<ReservationRepository> reservationRepositoryProvider) {
    return new HourlyAmenityViewModel_AssistedFactory_Factory(reservationRepositoryProvider);
  }

  /**
   * Builds the assisted factory directly; get delegates here as well.
   */
  public static HourlyAmenityViewModel_AssistedFactory newInstance(Provider<ReservationRepository> reservationRepositoryProvider) {
    return new HourlyAmenityViewModel_AssistedFactory(reservationRepositoryProvider);
  }
}

/*
 * Dagger's factory for DailyAmenityViewModel_AssistedFactory. It holds the repository Provider
 * without resolving it and passes that same Provider to every assisted factory it builds.
 */
package com.garlero.riseliving.ui.common.reservation.newBookingDaily.viewModel;

import com.garlero.riseliving.ui.common.reservation.repository.ReservationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a DailyAmenityViewModel_AssistedFactory.
 */
public final class DailyAmenityViewModel_AssistedFactory_Factory implements Factory<DailyAmenityViewModel_AssistedFactory> {
  private final Provider<ReservationRepository> reservationRepositoryProvider;

  public DailyAmenityViewModel_AssistedFactory_Factory(Provider<ReservationRepository> reservationRepositoryProvider) {
    this.reservationRepositoryProvider = reservationRepositoryProvider;
  }

  @Override
  public DailyAmenityViewModel_AssistedFactory get() {
    // Every get builds a new assisted factory; none is cached here.
    return newInstance(reservationRepositoryProvider);
  }

  public static DailyAmenityViewModel_AssistedFactory_Factory create(Provider<ReservationRepository> reservationRepositoryProvider) {
    return new DailyAmenityViewModel_AssistedFactory_Factory(reservationRepositoryProvider);
  }

  /**
   * Static path that builds the assisted factory without a Factory instance; get also goes through
   * it.
   */
  public static DailyAmenityViewModel_AssistedFactory newInstance(Provider<ReservationRepository> reservationRepositoryProvider) {
    return new DailyAmenityViewModel_AssistedFactory(reservationRepositoryProvider);
  }
}

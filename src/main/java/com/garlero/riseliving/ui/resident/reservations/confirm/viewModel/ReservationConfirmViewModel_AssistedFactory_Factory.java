/*
 * Supplies ReservationConfirmViewModel_AssistedFactory to the Dagger graph. create wraps a
 * repository provider, and each get passes that provider to newInstance, which builds a new
 * assisted factory.
 */
package com.garlero.riseliving.ui.resident.reservations.confirm.viewModel;

import com.garlero.riseliving.ui.common.reservation.repository.ReservationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a ReservationConfirmViewModel_AssistedFactory.
 */
public final class ReservationConfirmViewModel_AssistedFactory_Factory implements Factory<ReservationConfirmViewModel_AssistedFactory> {
  /**
   * Held unresolved; the repository is taken from it later, in the assisted factory's create.
   */
  private final Provider<ReservationRepository> reservationRepositoryProvider;

  public ReservationConfirmViewModel_AssistedFactory_Factory(Provider<ReservationRepository> reservationRepositoryProvider) {
    this.reservationRepositoryProvider = reservationRepositoryProvider;
  }

  @Override
  public ReservationConfirmViewModel_AssistedFactory get() {
    // Every get returns a new assisted factory, and all of them share this one provider.
    return newInstance(reservationRepositoryProvider);
  }

  public static ReservationConfirmViewModel_AssistedFactory_Factory create(Provider<ReservationRepository> reservationRepositoryProvider) {
    return new ReservationConfirmViewModel_AssistedFactory_Factory(reservationRepositoryProvider);
  }

  public static ReservationConfirmViewModel_AssistedFactory newInstance(Provider<ReservationRepository> reservationRepositoryProvider) {
    return new ReservationConfirmViewModel_AssistedFactory(reservationRepositoryProvider);
  }
}

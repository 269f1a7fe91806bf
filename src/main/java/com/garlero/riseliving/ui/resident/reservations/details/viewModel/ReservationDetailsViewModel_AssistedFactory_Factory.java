/*
 * Dagger's factory for the assisted factory. It keeps the repository provider, and on every get it
 * builds a new ReservationDetailsViewModel_AssistedFactory around that provider through the static
 * newInstance.
 */
package com.garlero.riseliving.ui.resident.reservations.details.viewModel;

import com.garlero.riseliving.ui.common.reservation.repository.ReservationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a ReservationDetailsViewModel_AssistedFactory.
 */
public final class ReservationDetailsViewModel_AssistedFactory_Factory implements Factory<ReservationDetailsViewModel_AssistedFactory> {
  private final Provider<ReservationRepository> reservationRepositoryProvider;

  public ReservationDetailsViewModel_AssistedFactory_Factory(Provider<ReservationRepository> reservationRepositoryProvider) {
    this.reservationRepositoryProvider = reservationRepositoryProvider;
  }

  @Override
  public ReservationDetailsViewModel_AssistedFactory get() {
    // The provider itself is handed over rather than a repository, so no repository is fetched
    // until a ViewModel is created.
    return newInstance(reservationRepositoryProvider);
  }

  public static ReservationDetailsViewModel_AssistedFactory_Factory create(Provider<ReservationRepository> reservationRepositoryProvider) {
    // create only wraps the provider; nothing is built until get is called.
    return new ReservationDetailsViewModel_AssistedFactory_Factory(reservationRepositoryProvider);
  }

  public static ReservationDetailsViewModel_AssistedFactory newInstance(Provider<ReservationRepository> reservationRepositoryProvider) {
    return new ReservationDetailsViewModel_AssistedFactory(reservationRepositoryProvider);
  }
}

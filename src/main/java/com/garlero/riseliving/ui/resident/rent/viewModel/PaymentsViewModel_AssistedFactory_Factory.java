/*
 * Supplies PaymentsViewModel_AssistedFactory to Dagger's graph. The constructor and create() keep
 * the PaymentsRepository provider, and get() and newInstance() pass that provider, not a resolved
 * repository, to a new assisted factory, so a repository is obtained only when a ViewModel is
 * created.
 */
package com.garlero.riseliving.ui.resident.rent.viewModel;

import com.garlero.riseliving.ui.resident.rent.repository.PaymentsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a PaymentsViewModel_AssistedFactory.
 */
public final class PaymentsViewModel_AssistedFactory_Factory implements Factory<PaymentsViewModel_AssistedFactory> {
  private final Provider<PaymentsRepository> paymentsRepositoryProvider;

  public PaymentsViewModel_AssistedFactory_Factory(Provider<PaymentsRepository> paymentsRepositoryProvider) {
    this.paymentsRepositoryProvider = paymentsRepositoryProvider;
  }

  @Override
  public PaymentsViewModel_AssistedFactory get() {
    // A new assisted factory is built on every get call; none is kept here.
    return newInstance(paymentsRepositoryProvider);
  }

  public static PaymentsViewModel_AssistedFactory_Factory create(Provider<PaymentsRepository> paymentsRepositoryProvider) {
    return new PaymentsViewModel_AssistedFactory_Factory(paymentsRepositoryProvider);
  }

  public static PaymentsViewModel_AssistedFactory newInstance(Provider<PaymentsRepository> paymentsRepositoryProvider) {
    return new PaymentsViewModel_AssistedFactory(paymentsRepositoryProvider);
  }
}

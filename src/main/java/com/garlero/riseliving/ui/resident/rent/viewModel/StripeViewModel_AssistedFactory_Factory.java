/*
 * Lets Dagger build the assisted factory for StripeViewModel on request. The static create wraps a
 * repository provider in this factory. Each get passes that same provider to newInstance, which
 * builds a fresh StripeViewModel_AssistedFactory, so every get returns a new assisted factory and
 * all of them share one provider.
 */
package com.garlero.riseliving.ui.resident.rent.viewModel;

import com.garlero.riseliving.ui.resident.rent.repository.PaymentsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a StripeViewModel_AssistedFactory.
 */
public final class StripeViewModel_AssistedFactory_Factory implements Factory<StripeViewModel_AssistedFactory> {
  private final Provider<PaymentsRepository> paymentsRepositoryProvider;

  public StripeViewModel_AssistedFactory_Factory(Provider<PaymentsRepository> paymentsRepositoryProvider) {
    this.paymentsRepositoryProvider = paymentsRepositoryProvider;
  }

  @Override
  public StripeViewModel_AssistedFactory get() {
    // The provider itself is passed on, not a repository resolved from it.
    return newInstance(paymentsRepositoryProvider);
  }

  public static StripeViewModel_AssistedFactory_Factory create(Provider<PaymentsRepository> paymentsRepositoryProvider) {
    return new StripeViewModel_AssistedFactory_Factory(paymentsRepositoryProvider);
  }

  public static StripeViewModel_AssistedFactory newInstance(Provider<PaymentsRepository> paymentsRepositoryProvider) {
    return new StripeViewModel_AssistedFactory(paymentsRepositoryProvider);
  }
}

/*
 * Dagger factory that makes RenewalListViewModel_AssistedFactory from a repository provider. The
 * component calls create once with the provider. Each get then builds a new assisted factory
 * through newInstance, which passes the same provider along unchanged, so nothing is resolved
 * until a view model is created.
 */
package com.garlero.riseliving.ui.resident.leaseRenewal.viewModel;

import com.garlero.riseliving.ui.resident.leaseRenewal.repository.LeaseRenewalRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a RenewalListViewModel_AssistedFactory.
 */
public final class RenewalListViewModel_AssistedFactory_Factory implements Factory<RenewalListViewModel_AssistedFactory> {
  /**
   * Kept as a provider and handed on as is. The repository is obtained only later, when a view
   * model is created.
   */
  private final Provider<LeaseRenewalRepository> leaseRenewalRepositoryProvider;

  public RenewalListViewModel_AssistedFactory_Factory(Provider<LeaseRenewalRepository> leaseRenewalRepositoryProvider) {
    this.leaseRenewalRepositoryProvider = leaseRenewalRepositoryProvider;
  }

  @Override
  public RenewalListViewModel_AssistedFactory get() {
    // A new assisted factory on every call; this class keeps no instance.
    return newInstance(leaseRenewalRepositoryProvider);
  }

  /**
   * Entry point for the component to build this factory.
   */
  public static RenewalListViewModel_AssistedFactory_Factory create(Provider<LeaseRenewalRepository> leaseRenewalRepositoryProvider) {
    return new RenewalListViewModel_AssistedFactory_Factory(leaseRenewalRepositoryProvider);
  }

  /**
   * Also callable directly, bypassing this factory's stored provider.
   */
  public static RenewalListViewModel_AssistedFactory newInstance(Provider<LeaseRenewalRepository> leaseRenewalRepositoryProvider) {
    return new RenewalListViewModel_AssistedFactory(leaseRenewalRepositoryProvider);
  }
}

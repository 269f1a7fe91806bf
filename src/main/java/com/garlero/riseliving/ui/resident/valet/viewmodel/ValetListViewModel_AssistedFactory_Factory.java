/*
 * Dagger's provider for ValetListViewModel_AssistedFactory, built from a ValetRepository provider.
 */
package com.garlero.riseliving.ui.resident.valet.viewmodel;

import com.garlero.riseliving.ui.resident.valet.repository.ValetRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a ValetListViewModel_AssistedFactory.
 */
public final class ValetListViewModel_AssistedFactory_Factory implements Factory<ValetListViewModel_AssistedFactory> {
  private final Provider<ValetRepository> valetRepositoryProvider;

  public ValetListViewModel_AssistedFactory_Factory(Provider<ValetRepository> valetRepositoryProvider) {
    this.valetRepositoryProvider = valetRepositoryProvider;
  }

  @Override
  public ValetListViewModel_AssistedFactory get() {
    // Each get() makes a new assisted factory and passes on the provider itself, not a repository,
    // so no repository is resolved until a ViewModel is actually created.
    return newInstance(valetRepositoryProvider);
  }

  /**
   * Static entry point that builds this provider from the repository provider; newInstance below
   * makes the factory directly.
   */
  public static ValetListViewModel_AssistedFactory_Factory create(Provider<ValetRepository> valetRepositoryProvider) {
    return new ValetListViewModel_AssistedFactory_Factory(valetRepositoryProvider);
  }

  public static ValetListViewModel_AssistedFactory newInstance(Provider<ValetRepository> valetRepositoryProvider) {
    return new ValetListViewModel_AssistedFactory(valetRepositoryProvider);
  }
}

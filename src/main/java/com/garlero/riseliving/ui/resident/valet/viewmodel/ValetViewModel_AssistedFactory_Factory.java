/*
 * Dagger's provider for ValetViewModel_AssistedFactory, built from a ValetRepository provider.
 */
package com.garlero.riseliving.ui.resident.valet.viewmodel;

import com.garlero.riseliving.ui.resident.valet.repository.ValetRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a ValetViewModel_AssistedFactory.
 */
public final class ValetViewModel_AssistedFactory_Factory implements Factory<ValetViewModel_AssistedFactory> {
  private final Provider<ValetRepository> valetRepositoryProvider;

  public ValetViewModel_AssistedFactory_Factory(Provider<ValetRepository> valetRepositoryProvider) {
    this.valetRepositoryProvider = valetRepositoryProvider;
  }

  @Override
  public ValetViewModel_AssistedFactory get() {
    // Each get() makes a new assisted factory and passes on the provider itself, not a repository,
    // so no repository is resolved until a ViewModel is actually created.
    return newInstance(valetRepositoryProvider);
  }

  /**
   * Static entry point that builds this provider from the repository provider; newInstance below
   * makes the factory directly.
   */
  public static ValetViewModel_AssistedFactory_Factory create(Provider<ValetRepository> valetRepositoryProvider) {
    return new ValetViewModel_AssistedFactory_Factory(valetRepositoryProvider);
  }

  public static ValetViewModel_AssistedFactory newInstance(Provider<ValetRepository> valetRepositoryProvider) {
    return new ValetViewModel_AssistedFactory(valetRepositoryProvider);
  }
}

/*
 * Dagger Factory that yields a DiscoverViewModel_AssistedFactory wrapped around the repository
 * provider. The provider is passed on without being resolved, so the repository is obtained only
 * when a view model is built. The static create and newInstance let callers build the factory or
 * the assisted factory without holding an instance.
 */
package com.garlero.riseliving.ui.resident.discover.viewmodel;

import com.garlero.riseliving.ui.resident.discover.repository.DiscoverRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a DiscoverViewModel_AssistedFactory from its dependency providers.
 */
public final class DiscoverViewModel_AssistedFactory_Factory implements Factory<DiscoverViewModel_AssistedFactory> {
  private final Provider<DiscoverRepository> discoverRepositoryProvider;

  public DiscoverViewModel_AssistedFactory_Factory(Provider<DiscoverRepository> discoverRepositoryProvider) {
    this.discoverRepositoryProvider = discoverRepositoryProvider;
  }

  @Override
  public DiscoverViewModel_AssistedFactory get() {
    return newInstance(discoverRepositoryProvider);
  }

  public static DiscoverViewModel_AssistedFactory_Factory create(Provider<DiscoverRepository> discoverRepositoryProvider) {
    return new DiscoverViewModel_AssistedFactory_Factory(discoverRepositoryProvider);
  }

  public static DiscoverViewModel_AssistedFactory newInstance(Provider<DiscoverRepository> discoverRepositoryProvider) {
    return new DiscoverViewModel_AssistedFactory(discoverRepositoryProvider);
  }
}

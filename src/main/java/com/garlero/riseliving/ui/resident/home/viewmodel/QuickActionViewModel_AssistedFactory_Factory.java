/*
 * Builds QuickActionViewModel_AssistedFactory for Dagger from a HomeRepository provider. get() and
 * the static newInstance hand over the provider itself, so the repository is looked up only when a
 * view model is created. The static create wraps a provider in this factory.
 */
package com.garlero.riseliving.ui.resident.home.viewmodel;

import com.garlero.riseliving.ui.resident.home.repository.HomeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a QuickActionViewModel_AssistedFactory from its dependency providers.
 */
public final class QuickActionViewModel_AssistedFactory_Factory implements Factory<QuickActionViewModel_AssistedFactory> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  public QuickActionViewModel_AssistedFactory_Factory(Provider<HomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public QuickActionViewModel_AssistedFactory get() {
    // Every get() returns a new assisted factory, and all of them share the same provider.
    return newInstance(homeRepositoryProvider);
  }

  public static QuickActionViewModel_AssistedFactory_Factory create(Provider<HomeRepository> homeRepositoryProvider) {
    return new QuickActionViewModel_AssistedFactory_Factory(homeRepositoryProvider);
  }

  public static QuickActionViewModel_AssistedFactory newInstance(Provider<HomeRepository> homeRepositoryProvider) {
    return new QuickActionViewModel_AssistedFactory(homeRepositoryProvider);
  }
}

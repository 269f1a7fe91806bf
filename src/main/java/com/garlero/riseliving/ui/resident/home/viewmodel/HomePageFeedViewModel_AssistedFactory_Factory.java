/*
 * Lets Dagger obtain HomePageFeedViewModel_AssistedFactory instances. create wraps the repository
 * provider in this factory, and each get passes that provider to newInstance, which calls the
 * assisted factory's package-private constructor from the same package.
 */
package com.garlero.riseliving.ui.resident.home.viewmodel;

import com.garlero.riseliving.ui.resident.home.repository.HomeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a HomePageFeedViewModel_AssistedFactory from its dependency providers.
 */
public final class HomePageFeedViewModel_AssistedFactory_Factory implements Factory<HomePageFeedViewModel_AssistedFactory> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  public HomePageFeedViewModel_AssistedFactory_Factory(Provider<HomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public HomePageFeedViewModel_AssistedFactory get() {
    // Each get returns a new assisted factory. The provider is passed on unresolved, so no
    // repository is built here.
    return newInstance(homeRepositoryProvider);
  }

  public static HomePageFeedViewModel_AssistedFactory_Factory create(Provider<HomeRepository> homeRepositoryProvider) {
    return new HomePageFeedViewModel_AssistedFactory_Factory(homeRepositoryProvider);
  }

  public static HomePageFeedViewModel_AssistedFactory newInstance(Provider<HomeRepository> homeRepositoryProvider) {
    return new HomePageFeedViewModel_AssistedFactory(homeRepositoryProvider);
  }
}

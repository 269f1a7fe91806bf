/*
 * Builds SocialFeedViewModel_AssistedFactory for Dagger from a HomeRepository provider. get() and
 * the static newInstance hand over the provider itself, so the repository is looked up only when a
 * view model is created. The static create wraps a provider in this factory.
 */
package com.garlero.riseliving.ui.resident.home.viewmodel;

import com.garlero.riseliving.ui.resident.home.repository.HomeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a SocialFeedViewModel_AssistedFactory from its dependency providers.
 */
public final class SocialFeedViewModel_AssistedFactory_Factory implements Factory<SocialFeedViewModel_AssistedFactory> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  public SocialFeedViewModel_AssistedFactory_Factory(Provider<HomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public SocialFeedViewModel_AssistedFactory get() {
    // Every get() returns a new assisted factory, and all of them share the same provider.
    return newInstance(homeRepositoryProvider);
  }

  public static SocialFeedViewModel_AssistedFactory_Factory create(Provider<HomeRepository> homeRepositoryProvider) {
    return new SocialFeedViewModel_AssistedFactory_Factory(homeRepositoryProvider);
  }

  public static SocialFeedViewModel_AssistedFactory newInstance(Provider<HomeRepository> homeRepositoryProvider) {
    return new SocialFeedViewModel_AssistedFactory(homeRepositoryProvider);
  }
}

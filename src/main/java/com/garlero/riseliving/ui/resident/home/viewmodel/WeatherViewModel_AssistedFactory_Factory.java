/*
 * Builds WeatherViewModel_AssistedFactory for Dagger from a HomeRepository provider. get() and the
 * static newInstance hand over the provider itself, so the repository is looked up only when a
 * view model is created. The static create wraps a provider in this factory.
 */
package com.garlero.riseliving.ui.resident.home.viewmodel;

import com.garlero.riseliving.ui.resident.home.repository.HomeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a WeatherViewModel_AssistedFactory from its dependency providers.
 */
public final class WeatherViewModel_AssistedFactory_Factory implements Factory<WeatherViewModel_AssistedFactory> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  public WeatherViewModel_AssistedFactory_Factory(Provider<HomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public WeatherViewModel_AssistedFactory get() {
    // Every get() returns a new assisted factory, and all of them share the same provider.
    return newInstance(homeRepositoryProvider);
  }

  public static WeatherViewModel_AssistedFactory_Factory create(Provider<HomeRepository> homeRepositoryProvider) {
    return new WeatherViewModel_AssistedFactory_Factory(homeRepositoryProvider);
  }

  public static WeatherViewModel_AssistedFactory newInstance(Provider<HomeRepository> homeRepositoryProvider) {
    return new WeatherViewModel_AssistedFactory(homeRepositoryProvider);
  }
}

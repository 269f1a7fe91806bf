/*
 * Dagger's factory for SchindlerViewModel_AssistedFactory. get builds a new assisted factory
 * around the stored provider through newInstance, and the static create wraps a provider in this
 * factory.
 */
package com.garlero.riseliving.ui.resident.schindler.viewmodel;

import com.garlero.riseliving.ui.resident.schindler.repository.SchindlerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a SchindlerViewModel_AssistedFactory.
 */
public final class SchindlerViewModel_AssistedFactory_Factory implements Factory<SchindlerViewModel_AssistedFactory> {
  private final Provider<SchindlerRepository> schindlerRepositoryProvider;

  public SchindlerViewModel_AssistedFactory_Factory(Provider<SchindlerRepository> schindlerRepositoryProvider) {
    this.schindlerRepositoryProvider = schindlerRepositoryProvider;
  }

  @Override
  public SchindlerViewModel_AssistedFactory get() {
    // The provider is passed on unresolved, so the repository is fetched only when a ViewModel is
    // created.
    return newInstance(schindlerRepositoryProvider);
  }

  public static SchindlerViewModel_AssistedFactory_Factory create(Provider<SchindlerRepository> schindlerRepositoryProvider) {
    return new SchindlerViewModel_AssistedFactory_Factory(schindlerRepositoryProvider);
  }

  public static SchindlerViewModel_AssistedFactory newInstance(Provider<SchindlerRepository> schindlerRepositoryProvider) {
    return new SchindlerViewModel_AssistedFactory(schindlerRepositoryProvider);
  }
}

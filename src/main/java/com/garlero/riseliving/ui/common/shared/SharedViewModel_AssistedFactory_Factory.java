/*
 * Implements Dagger's Factory for SharedViewModel_AssistedFactory. It holds one SharedRepository
 * provider and builds assisted factories from it.
 */
package com.garlero.riseliving.ui.common.shared;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a SharedViewModel_AssistedFactory from a SharedRepository provider.
 */
public final class SharedViewModel_AssistedFactory_Factory implements Factory<SharedViewModel_AssistedFactory> {
  private final Provider<SharedRepository> sharedRepositoryProvider;

  public SharedViewModel_AssistedFactory_Factory(
      Provider<SharedRepository> sharedRepositoryProvider) {
    this.sharedRepositoryProvider = sharedRepositoryProvider;
  }

  @Override
  public SharedViewModel_AssistedFactory get() {
    // get() does not cache: each call returns a new assisted factory that shares the same
    // repository provider.
    return newInstance(sharedRepositoryProvider);
  }

  /**
   * create wraps a provider in this factory, while newInstance skips the factory and builds the
   * assisted factory directly.
   */
  public static SharedViewModel_AssistedFactory_Factory create(
      Provider<SharedRepository> sharedRepositoryProvider) {
    return new SharedViewModel_AssistedFactory_Factory(sharedRepositoryProvider);
  }

  public static SharedViewModel_AssistedFactory newInstance(
      Provider<SharedRepository> sharedRepositoryProvider) {
    return new SharedViewModel_AssistedFactory(sharedRepositoryProvider);
  }
}

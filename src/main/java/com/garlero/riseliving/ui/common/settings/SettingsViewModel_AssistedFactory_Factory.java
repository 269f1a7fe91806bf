/*
 * Implements Dagger's Factory for SettingsViewModel_AssistedFactory. It holds one repository
 * provider and builds assisted factories from it.
 */
package com.garlero.riseliving.ui.common.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a SettingsViewModel_AssistedFactory from a ISettingsRepository provider.
 */
public final class SettingsViewModel_AssistedFactory_Factory implements Factory<SettingsViewModel_AssistedFactory> {
  private final Provider<ISettingsRepository> repositoryProvider;

  public SettingsViewModel_AssistedFactory_Factory(
      Provider<ISettingsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SettingsViewModel_AssistedFactory get() {
    // get() does not cache: each call returns a new assisted factory that shares the same
    // repository provider.
    return newInstance(repositoryProvider);
  }

  /**
   * create wraps a provider in this factory, while newInstance skips the factory and builds the
   * assisted factory directly.
   */
  public static SettingsViewModel_AssistedFactory_Factory create(
      Provider<ISettingsRepository> repositoryProvider) {
    return new SettingsViewModel_AssistedFactory_Factory(repositoryProvider);
  }

  public static SettingsViewModel_AssistedFactory newInstance(
      Provider<ISettingsRepository> repositoryProvider) {
    return new SettingsViewModel_AssistedFactory(repositoryProvider);
  }
}

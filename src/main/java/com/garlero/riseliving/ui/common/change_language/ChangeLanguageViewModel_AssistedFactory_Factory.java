/*
 * Gives Dagger a way to build the assisted factory. get and the static newInstance each make a new
 * ChangeLanguageViewModel_AssistedFactory around the same repository provider, and create wraps a
 * provider in this factory.
 */
package com.garlero.riseliving.ui.common.change_language;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a ChangeLanguageViewModel_AssistedFactory from a IChangeLanguageRepository provider.
 */
public final class ChangeLanguageViewModel_AssistedFactory_Factory implements Factory<ChangeLanguageViewModel_AssistedFactory> {
  private final Provider<IChangeLanguageRepository> repositoryProvider;

  public ChangeLanguageViewModel_AssistedFactory_Factory(
      Provider<IChangeLanguageRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ChangeLanguageViewModel_AssistedFactory get() {
    // The provider itself is handed over rather than resolved, so no repository is built until a
    // view model is created.
    return newInstance(repositoryProvider);
  }

  public static ChangeLanguageViewModel_AssistedFactory_Factory create(
      Provider<IChangeLanguageRepository> repositoryProvider) {
    return new ChangeLanguageViewModel_AssistedFactory_Factory(repositoryProvider);
  }

  public static ChangeLanguageViewModel_AssistedFactory newInstance(
      Provider<IChangeLanguageRepository> repositoryProvider) {
    return new ChangeLanguageViewModel_AssistedFactory(repositoryProvider);
  }
}

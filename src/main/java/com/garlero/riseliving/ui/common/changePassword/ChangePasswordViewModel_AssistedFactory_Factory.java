/*
 * Lets Dagger build ChangePasswordViewModel_AssistedFactory. create wraps the repository provider,
 * and every get call passes that provider to newInstance, which calls the factory's constructor.
 */
package com.garlero.riseliving.ui.common.changePassword;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a ChangePasswordViewModel_AssistedFactory from a IChangePasswordRepository provider.
 */
public final class ChangePasswordViewModel_AssistedFactory_Factory implements Factory<ChangePasswordViewModel_AssistedFactory> {
  private final Provider<IChangePasswordRepository> repositoryProvider;

  public ChangePasswordViewModel_AssistedFactory_Factory(
      Provider<IChangePasswordRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ChangePasswordViewModel_AssistedFactory get() {
    // Each call returns a new factory object. The provider is passed on rather than a repository,
    // so no repository is fetched until a view model is made.
    return newInstance(repositoryProvider);
  }

  public static ChangePasswordViewModel_AssistedFactory_Factory create(
      Provider<IChangePasswordRepository> repositoryProvider) {
    return new ChangePasswordViewModel_AssistedFactory_Factory(repositoryProvider);
  }

  public static ChangePasswordViewModel_AssistedFactory newInstance(
      Provider<IChangePasswordRepository> repositoryProvider) {
    return new ChangePasswordViewModel_AssistedFactory(repositoryProvider);
  }
}

/*
 * Implements Dagger's Factory for UserProfileViewModel_AssistedFactory. It holds one
 * IUserProfileRepository provider and builds assisted factories from it.
 */
package com.garlero.riseliving.ui.common.userProfile;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a UserProfileViewModel_AssistedFactory from a IUserProfileRepository provider.
 */
public final class UserProfileViewModel_AssistedFactory_Factory implements Factory<UserProfileViewModel_AssistedFactory> {
  private final Provider<IUserProfileRepository> repositoryProvider;

  public UserProfileViewModel_AssistedFactory_Factory(
      Provider<IUserProfileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserProfileViewModel_AssistedFactory get() {
    // get() does not cache: each call returns a new assisted factory that shares the same
    // repository provider.
    return newInstance(repositoryProvider);
  }

  /**
   * create wraps a provider in this factory, while newInstance skips the factory and builds the
   * assisted factory directly.
   */
  public static UserProfileViewModel_AssistedFactory_Factory create(
      Provider<IUserProfileRepository> repositoryProvider) {
    return new UserProfileViewModel_AssistedFactory_Factory(repositoryProvider);
  }

  public static UserProfileViewModel_AssistedFactory newInstance(
      Provider<IUserProfileRepository> repositoryProvider) {
    return new UserProfileViewModel_AssistedFactory(repositoryProvider);
  }
}

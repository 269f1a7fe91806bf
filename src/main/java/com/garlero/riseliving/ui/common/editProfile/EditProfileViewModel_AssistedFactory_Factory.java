/*
 * Lets Dagger obtain EditProfileViewModel_AssistedFactory instances. get delegates to newInstance,
 * which passes the stored repository provider straight to the assisted factory's constructor. The
 * repository is therefore not resolved here, but later, when the assisted factory creates a view
 * model.
 */
package com.garlero.riseliving.ui.common.editProfile;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a EditProfileViewModel_AssistedFactory from a IEditProfileRepository provider.
 */
public final class EditProfileViewModel_AssistedFactory_Factory implements Factory<EditProfileViewModel_AssistedFactory> {
  private final Provider<IEditProfileRepository> repositoryProvider;

  public EditProfileViewModel_AssistedFactory_Factory(
      Provider<IEditProfileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EditProfileViewModel_AssistedFactory get() {
    return newInstance(repositoryProvider);
  }

  /**
   * create and newInstance are static, so callers can build the factory or the assisted factory
   * without first holding an instance of this class.
   */
  public static EditProfileViewModel_AssistedFactory_Factory create(
      Provider<IEditProfileRepository> repositoryProvider) {
    return new EditProfileViewModel_AssistedFactory_Factory(repositoryProvider);
  }

  public static EditProfileViewModel_AssistedFactory newInstance(
      Provider<IEditProfileRepository> repositoryProvider) {
    return new EditProfileViewModel_AssistedFactory(repositoryProvider);
  }
}

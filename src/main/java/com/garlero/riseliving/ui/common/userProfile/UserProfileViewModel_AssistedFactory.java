/*
 * The ViewModel factory looks this class up and calls create the first time a UserProfileViewModel
 * is requested for a store. The repository provider is injected once, through the constructor.
 */
package com.garlero.riseliving.ui.common.userProfile;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds UserProfileViewModel for the Hilt ViewModel factory, fetching an IUserProfileRepository
 * from its provider each time a view model is created.
 */
public final class UserProfileViewModel_AssistedFactory implements ViewModelAssistedFactory<UserProfileViewModel> {
  private final Provider<IUserProfileRepository> repository;

  @Inject
  UserProfileViewModel_AssistedFactory(Provider<IUserProfileRepository> repository) {
    this.repository = repository;
  }

  @Override
  public UserProfileViewModel create(SavedStateHandle handle) {
    // Nothing is cached here; the ViewModelStore keeps the created instance.
    return new UserProfileViewModel(repository.get());
  }
}

/*
 * Lets the Hilt ViewModel factory build EditProfileViewModel with the edit-profile repository as
 * its only dependency. The SavedStateHandle that create receives is not used.
 */
package com.garlero.riseliving.ui.common.editProfile;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds EditProfileViewModel for the Hilt ViewModel factory, fetching an IEditProfileRepository
 * from its provider each time a view model is created.
 */
public final class EditProfileViewModel_AssistedFactory implements ViewModelAssistedFactory<EditProfileViewModel> {
  private final Provider<IEditProfileRepository> repository;

  @Inject
  EditProfileViewModel_AssistedFactory(Provider<IEditProfileRepository> repository) {
    this.repository = repository;
  }

  @Override
  public EditProfileViewModel create(SavedStateHandle handle) {
    // Whether each get returns a new repository or a shared one depends on how
    // IEditProfileRepository is bound, not on this class.
    return new EditProfileViewModel(repository.get());
  }
}

/*
 * Makes ChangePasswordViewModel instances for the Hilt view model factory, which finds it through
 * the map key bound for that class.
 */
package com.garlero.riseliving.ui.common.changePassword;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds ChangePasswordViewModel for the Hilt ViewModel factory, fetching an
 * IChangePasswordRepository from its provider each time a view model is created.
 */
public final class ChangePasswordViewModel_AssistedFactory implements ViewModelAssistedFactory<ChangePasswordViewModel> {
  private final Provider<IChangePasswordRepository> repository;

  @Inject
  ChangePasswordViewModel_AssistedFactory(Provider<IChangePasswordRepository> repository) {
    this.repository = repository;
  }

  @Override
  public ChangePasswordViewModel create(SavedStateHandle handle) {
    // The saved-state handle is not passed on, since the view model takes only the repository.
    return new ChangePasswordViewModel(repository.get());
  }
}

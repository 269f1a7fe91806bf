/*
 * Lets the Hilt ViewModel factory build ChangeLanguageViewModel. create ignores the
 * SavedStateHandle, and because the provider is asked on every call, how IChangeLanguageRepository
 * is scoped decides whether successive view models share a repository.
 */
package com.garlero.riseliving.ui.common.change_language;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds ChangeLanguageViewModel for the Hilt ViewModel factory, fetching an
 * IChangeLanguageRepository from its provider each time a view model is created.
 */
public final class ChangeLanguageViewModel_AssistedFactory implements ViewModelAssistedFactory<ChangeLanguageViewModel> {
  private final Provider<IChangeLanguageRepository> repository;

  @Inject
  ChangeLanguageViewModel_AssistedFactory(Provider<IChangeLanguageRepository> repository) {
    this.repository = repository;
  }

  @Override
  public ChangeLanguageViewModel create(SavedStateHandle handle) {
    return new ChangeLanguageViewModel(repository.get());
  }
}

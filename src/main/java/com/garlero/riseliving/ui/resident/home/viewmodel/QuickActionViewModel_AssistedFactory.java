/*
 * Supplies QuickActionViewModel instances to the ViewModel factory map filled by
 * QuickActionViewModel_HiltModule. It keeps a repository provider, not a repository, and asks it
 * once for each view model it creates.
 */
package com.garlero.riseliving.ui.resident.home.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import com.garlero.riseliving.ui.resident.home.repository.HomeRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds QuickActionViewModel for the Hilt ViewModel factory, fetching its dependencies from their providers each
 * time a view model is created.
 */
public final class QuickActionViewModel_AssistedFactory implements ViewModelAssistedFactory<QuickActionViewModel> {
  private final Provider<HomeRepository> homeRepository;

  @Inject
  QuickActionViewModel_AssistedFactory(Provider<HomeRepository> homeRepository) {
    this.homeRepository = homeRepository;
  }

  @Override
  public QuickActionViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is not passed on, because the view model takes only the repository.
    return new QuickActionViewModel(homeRepository.get());
  }
}

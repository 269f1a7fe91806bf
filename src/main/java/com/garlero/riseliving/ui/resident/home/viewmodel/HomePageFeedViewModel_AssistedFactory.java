/*
 * Creates HomePageFeedViewModel when the Hilt ViewModel factory asks for it, having found this
 * factory under the view model's class name.
 */
package com.garlero.riseliving.ui.resident.home.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import com.garlero.riseliving.ui.resident.home.repository.HomeRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds HomePageFeedViewModel for the Hilt ViewModel factory, fetching its dependencies from their providers each
 * time a view model is created.
 */
public final class HomePageFeedViewModel_AssistedFactory implements ViewModelAssistedFactory<HomePageFeedViewModel> {
  /**
   * A Provider is stored rather than a repository, so each create asks the graph again; whether
   * that gives a new repository depends on how HomeRepository is scoped.
   */
  private final Provider<HomeRepository> homeRepository;

  @Inject
  HomePageFeedViewModel_AssistedFactory(Provider<HomeRepository> homeRepository) {
    this.homeRepository = homeRepository;
  }

  @Override
  public HomePageFeedViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is not used.
    return new HomePageFeedViewModel(homeRepository.get());
  }
}

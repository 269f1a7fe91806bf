/*
 * Hilt's ViewModel factory passes create a SavedStateHandle. DiscoverViewModel does not take one,
 * so it is ignored and only the repository is passed in.
 */
package com.garlero.riseliving.ui.resident.discover.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import com.garlero.riseliving.ui.resident.discover.repository.DiscoverRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds DiscoverViewModel for the Hilt ViewModel factory, fetching its dependencies from their providers each
 * time a view model is created.
 */
public final class DiscoverViewModel_AssistedFactory implements ViewModelAssistedFactory<DiscoverViewModel> {
  private final Provider<DiscoverRepository> discoverRepository;

  @Inject
  DiscoverViewModel_AssistedFactory(Provider<DiscoverRepository> discoverRepository) {
    this.discoverRepository = discoverRepository;
  }

  @Override
  public DiscoverViewModel create(SavedStateHandle handle) {
    // Provider.get runs on every create, so each new view model gets whatever DiscoverRepository
    // instance the binding yields at that moment.
    return new DiscoverViewModel(discoverRepository.get());
  }
}

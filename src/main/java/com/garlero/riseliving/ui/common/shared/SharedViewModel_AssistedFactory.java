/*
 * The ViewModel factory looks this class up and calls create the first time a SharedViewModel is
 * requested for a store. The repository provider is injected once, through the constructor.
 */
package com.garlero.riseliving.ui.common.shared;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds SharedViewModel for the Hilt ViewModel factory, fetching a SharedRepository from its
 * provider each time a view model is created.
 */
public final class SharedViewModel_AssistedFactory implements ViewModelAssistedFactory<SharedViewModel> {
  private final Provider<SharedRepository> sharedRepository;

  @Inject
  SharedViewModel_AssistedFactory(Provider<SharedRepository> sharedRepository) {
    this.sharedRepository = sharedRepository;
  }

  @Override
  public SharedViewModel create(SavedStateHandle handle) {
    // Nothing is cached here; the activity's ViewModelStore keeps the single instance.
    return new SharedViewModel(sharedRepository.get());
  }
}

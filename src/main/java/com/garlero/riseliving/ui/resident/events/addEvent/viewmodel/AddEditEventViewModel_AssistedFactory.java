/*
 * Hilt's ViewModel factory passes create a SavedStateHandle that AddEditEventViewModel does not
 * use. The view model only needs the repository.
 */
package com.garlero.riseliving.ui.resident.events.addEvent.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import com.garlero.riseliving.ui.resident.events.addEvent.repository.AddEditEventRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds AddEditEventViewModel for the Hilt ViewModel factory, fetching its dependencies from their providers each
 * time a view model is created.
 */
public final class AddEditEventViewModel_AssistedFactory implements ViewModelAssistedFactory<AddEditEventViewModel> {
  private final Provider<AddEditEventRepository> addEditEventRepository;

  @Inject
  AddEditEventViewModel_AssistedFactory(Provider<AddEditEventRepository> addEditEventRepository) {
    this.addEditEventRepository = addEditEventRepository;
  }

  @Override
  public AddEditEventViewModel create(SavedStateHandle handle) {
    // The provider is resolved on every create, so each view model receives the
    // AddEditEventRepository instance the binding yields at that time.
    return new AddEditEventViewModel(addEditEventRepository.get());
  }
}

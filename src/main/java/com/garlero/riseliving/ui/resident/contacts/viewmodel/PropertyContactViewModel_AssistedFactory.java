/*
 * Creates PropertyContactViewModel for the ViewModel factory map, which reaches this class through
 * PropertyContactViewModel_HiltModule.
 */
package com.garlero.riseliving.ui.resident.contacts.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import com.garlero.riseliving.ui.resident.contacts.repository.IPropertyContactRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds PropertyContactViewModel for the Hilt ViewModel factory, fetching its dependencies from their providers each
 * time a view model is created.
 */
public final class PropertyContactViewModel_AssistedFactory implements ViewModelAssistedFactory<PropertyContactViewModel> {
  private final Provider<IPropertyContactRepository> propertyContactRepository;

  @Inject
  PropertyContactViewModel_AssistedFactory(Provider<IPropertyContactRepository> propertyContactRepository) {
    this.propertyContactRepository = propertyContactRepository;
  }

  @Override
  public PropertyContactViewModel create(SavedStateHandle handle) {
    // handle is not used, because the view model's constructor takes only the repository.
    return new PropertyContactViewModel(propertyContactRepository.get());
  }
}

/*
 * Supplies SchindlerViewModel to the Hilt ViewModel factory, taking a repository from the injected
 * provider on each create.
 */
package com.garlero.riseliving.ui.resident.schindler.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.resident.schindler.repository.SchindlerRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds SchindlerViewModel for the Hilt ViewModel factory.
 */
public final class SchindlerViewModel_AssistedFactory implements ViewModelAssistedFactory<SchindlerViewModel> {
  private final Provider<SchindlerRepository> schindlerRepository;

  @Inject
  SchindlerViewModel_AssistedFactory(Provider<SchindlerRepository> schindlerRepository) {
    this.schindlerRepository = schindlerRepository;
  }

  @Override
  public SchindlerViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle goes unused; the repository is the ViewModel's only dependency.
    return new SchindlerViewModel(schindlerRepository.get());
  }
}

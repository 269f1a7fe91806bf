/*
 * Lets Hilt's ViewModel factory build ValetListViewModel, whose constructor needs a
 * ValetRepository.
 */
package com.garlero.riseliving.ui.resident.valet.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.resident.valet.repository.ValetRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds ValetListViewModel for the Hilt ViewModel factory.
 */
public final class ValetListViewModel_AssistedFactory implements ViewModelAssistedFactory<ValetListViewModel> {
  private final Provider<ValetRepository> valetRepository;

  @Inject
  ValetListViewModel_AssistedFactory(Provider<ValetRepository> valetRepository) {
    this.valetRepository = valetRepository;
  }

  @Override
  public ValetListViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is ignored. The repository is fetched from the provider at creation
    // time, so each new ViewModel gets whatever the provider returns then.
    return new ValetListViewModel(valetRepository.get());
  }
}

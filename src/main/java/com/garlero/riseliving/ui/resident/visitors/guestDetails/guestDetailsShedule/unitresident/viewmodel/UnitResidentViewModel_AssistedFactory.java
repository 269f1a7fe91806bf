/*
 * Lets the Hilt ViewModel factory build UnitResidentViewModel. create takes a repository from the
 * injected provider and passes it to the constructor.
 */
package com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule.unitresident.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule.unitresident.repository.UnitResidentRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds UnitResidentViewModel for the Hilt ViewModel factory.
 */
public final class UnitResidentViewModel_AssistedFactory implements ViewModelAssistedFactory<UnitResidentViewModel> {
  /**
   * Held as a Provider, so each create asks Dagger for a repository at that moment.
   */
  private final Provider<UnitResidentRepository> unitResidentRepository;

  @Inject
  UnitResidentViewModel_AssistedFactory(Provider<UnitResidentRepository> unitResidentRepository) {
    this.unitResidentRepository = unitResidentRepository;
  }

  @Override
  public UnitResidentViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is not used; the ViewModel takes only the repository.
    return new UnitResidentViewModel(unitResidentRepository.get());
  }
}

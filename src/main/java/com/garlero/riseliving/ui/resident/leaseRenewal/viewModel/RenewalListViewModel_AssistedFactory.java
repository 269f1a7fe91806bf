/*
 * Builds RenewalListViewModel when the ViewModel factory asks for it. Each call to create gets a
 * LeaseRenewalRepository from the injected provider and passes it to the constructor, so the view
 * model itself needs no injection annotations.
 */
package com.garlero.riseliving.ui.resident.leaseRenewal.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.resident.leaseRenewal.repository.LeaseRenewalRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds RenewalListViewModel for the Hilt ViewModel factory.
 */
public final class RenewalListViewModel_AssistedFactory implements ViewModelAssistedFactory<RenewalListViewModel> {
  /**
   * A Provider, not the repository itself, so the repository is fetched only when a view model is
   * created.
   */
  private final Provider<LeaseRenewalRepository> leaseRenewalRepository;

  @Inject
  RenewalListViewModel_AssistedFactory(Provider<LeaseRenewalRepository> leaseRenewalRepository) {
    this.leaseRenewalRepository = leaseRenewalRepository;
  }

  @Override
  public RenewalListViewModel create(SavedStateHandle handle) {
    // The saved-state handle is not used, since the view model takes only the repository.
    return new RenewalListViewModel(leaseRenewalRepository.get());
  }
}

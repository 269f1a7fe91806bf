/*
 * Builds OfferDetailsViewModel when the ViewModel factory asks for it. Each call to create gets a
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
 * Builds OfferDetailsViewModel for the Hilt ViewModel factory.
 */
public final class OfferDetailsViewModel_AssistedFactory implements ViewModelAssistedFactory<OfferDetailsViewModel> {
  /**
   * A Provider, not the repository itself, so the repository is fetched only when a view model is
   * created.
   */
  private final Provider<LeaseRenewalRepository> leaseRenewalRepository;

  @Inject
  OfferDetailsViewModel_AssistedFactory(Provider<LeaseRenewalRepository> leaseRenewalRepository) {
    this.leaseRenewalRepository = leaseRenewalRepository;
  }

  @Override
  public OfferDetailsViewModel create(SavedStateHandle handle) {
    // The saved-state handle is not used, since the view model takes only the repository.
    return new OfferDetailsViewModel(leaseRenewalRepository.get());
  }
}

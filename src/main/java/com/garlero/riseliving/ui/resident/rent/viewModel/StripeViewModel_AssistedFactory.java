/*
 * Creates StripeViewModel when the Hilt ViewModel factory asks for one, taking a
 * PaymentsRepository from the provider each time. The SavedStateHandle passed to create is not
 * used, because the repository is the ViewModel's only dependency.
 */
package com.garlero.riseliving.ui.resident.rent.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.resident.rent.repository.PaymentsRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds StripeViewModel for the Hilt ViewModel factory.
 */
public final class StripeViewModel_AssistedFactory implements ViewModelAssistedFactory<StripeViewModel> {
  private final Provider<PaymentsRepository> paymentsRepository;

  @Inject
  StripeViewModel_AssistedFactory(Provider<PaymentsRepository> paymentsRepository) {
    this.paymentsRepository = paymentsRepository;
  }

  @Override
  public StripeViewModel create(SavedStateHandle handle) {
    return new StripeViewModel(paymentsRepository.get());
  }
}

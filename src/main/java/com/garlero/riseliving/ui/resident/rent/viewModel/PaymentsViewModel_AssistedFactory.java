/*
 * Creates PaymentsViewModel when the Hilt ViewModel factory asks for one, taking a
 * PaymentsRepository from the provider at that moment. The SavedStateHandle is ignored, since the
 * ViewModel needs only the repository.
 */
package com.garlero.riseliving.ui.resident.rent.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.resident.rent.repository.PaymentsRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds PaymentsViewModel for the Hilt ViewModel factory.
 */
public final class PaymentsViewModel_AssistedFactory implements ViewModelAssistedFactory<PaymentsViewModel> {
  private final Provider<PaymentsRepository> paymentsRepository;

  @Inject
  PaymentsViewModel_AssistedFactory(Provider<PaymentsRepository> paymentsRepository) {
    this.paymentsRepository = paymentsRepository;
  }

  @Override
  public PaymentsViewModel create(SavedStateHandle handle) {
    // get() runs on every create, so the repository's scope decides whether ViewModels share one
    // instance.
    return new PaymentsViewModel(paymentsRepository.get());
  }
}

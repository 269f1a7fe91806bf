/*
 * Ignores the SavedStateHandle and builds a new SaltoSvnViewModel on every create call; the empty
 * injected constructor lets Dagger make this factory with no dependencies.
 */
package com.garlero.riseliving.ui.resident.automation.saltoSvn.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds SaltoSvnViewModel for the Hilt ViewModel factory.
 */
public final class SaltoSvnViewModel_AssistedFactory implements ViewModelAssistedFactory<SaltoSvnViewModel> {

  @Inject
  SaltoSvnViewModel_AssistedFactory() {
  }

  @Override
  public SaltoSvnViewModel create(SavedStateHandle handle) {
    return new SaltoSvnViewModel();
  }
}

/*
 * Creates a new SchlageViewModel each time the Hilt ViewModel factory asks for one. The
 * saved-state handle is not used, because the ViewModel's constructor takes no arguments.
 */
package com.garlero.riseliving.ui.resident.automation.schlage.viewmodels;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds SchlageViewModel for the Hilt ViewModel factory.
 */
public final class SchlageViewModel_AssistedFactory implements ViewModelAssistedFactory<SchlageViewModel> {

  @Inject
  SchlageViewModel_AssistedFactory() {
  }

  @Override
  public SchlageViewModel create(SavedStateHandle handle) {
    return new SchlageViewModel();
  }
}

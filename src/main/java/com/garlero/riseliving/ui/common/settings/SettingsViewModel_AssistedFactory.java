/*
 * The ViewModel factory looks this class up and calls create the first time a SettingsViewModel is
 * requested for a store. The repository provider is injected once, through the constructor.
 */
package com.garlero.riseliving.ui.common.settings;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds SettingsViewModel for the Hilt ViewModel factory, fetching an ISettingsRepository from
 * its provider each time a view model is created.
 */
public final class SettingsViewModel_AssistedFactory implements ViewModelAssistedFactory<SettingsViewModel> {
  private final Provider<ISettingsRepository> repository;

  @Inject
  SettingsViewModel_AssistedFactory(Provider<ISettingsRepository> repository) {
    this.repository = repository;
  }

  @Override
  public SettingsViewModel create(SavedStateHandle handle) {
    // Nothing is cached here; the ViewModelStore keeps the created instance.
    return new SettingsViewModel(repository.get());
  }
}

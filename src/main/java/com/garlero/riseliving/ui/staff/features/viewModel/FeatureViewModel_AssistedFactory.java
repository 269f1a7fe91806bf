/*
 * Builds FeatureViewModel for the string-keyed ViewModel factory map. The SavedStateHandle is
 * ignored, and each create pulls a repository from the provider, so each ViewModel gets whatever
 * instance that provider yields.
 */
package com.garlero.riseliving.ui.staff.features.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.staff.features.repository.FeatureRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class FeatureViewModel_AssistedFactory implements ViewModelAssistedFactory<FeatureViewModel> {
  private final Provider<FeatureRepository> featureRepository;

  @Inject
  FeatureViewModel_AssistedFactory(Provider<FeatureRepository> featureRepository) {
    this.featureRepository = featureRepository;
  }

  @Override
  public FeatureViewModel create(SavedStateHandle handle) {
    return new FeatureViewModel(featureRepository.get());
  }
}

/*
 * Creates FeatureViewModel when the view model factory asks for one. The saved state handle is
 * ignored, and each create resolves the repository provider afresh, so the view model gets
 * whatever instance that binding supplies at that moment.
 */
package com.garlero.riseliving.ui.resident.features.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import com.garlero.riseliving.ui.resident.features.repository.FeatureRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds FeatureViewModel for the Hilt ViewModel factory, fetching its dependencies from their providers each
 * time a view model is created.
 */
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

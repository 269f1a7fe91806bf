/*
 * Adds FeatureViewModel_AssistedFactory to the multibound view model factory map. The string key
 * must match FeatureViewModel's fully qualified name, so it has to change with any rename or move
 * of that class.
 */
package com.garlero.riseliving.ui.resident.features.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under FeatureViewModel's class name.
 */
@dagger.Module
public interface FeatureViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.resident.features.viewModel.FeatureViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    FeatureViewModel_AssistedFactory factory);
}

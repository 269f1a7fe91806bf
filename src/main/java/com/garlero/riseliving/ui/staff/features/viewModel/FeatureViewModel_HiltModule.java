/*
 * Puts FeatureViewModel_AssistedFactory into the map of ViewModel assisted factories under
 * FeatureViewModel's fully qualified name, so a lookup by that class name finds it.
 */
package com.garlero.riseliving.ui.staff.features.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface FeatureViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.staff.features.viewModel.FeatureViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    FeatureViewModel_AssistedFactory factory);
}

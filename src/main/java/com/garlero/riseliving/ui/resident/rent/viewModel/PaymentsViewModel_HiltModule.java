/*
 * Binds PaymentsViewModel_AssistedFactory into the map of ViewModel factories. The string key must
 * equal PaymentsViewModel's fully qualified name, or no factory is found for that class.
 */
package com.garlero.riseliving.ui.resident.rent.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under PaymentsViewModel's class name.
 */
@dagger.Module
public interface PaymentsViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.resident.rent.viewModel.PaymentsViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    PaymentsViewModel_AssistedFactory factory);
}

/*
 * Declares a Dagger binding and runs no code: the multibinding adds
 * StripeViewModel_AssistedFactory, typed as a ViewModelAssistedFactory, to a string-keyed map, so
 * the key must still match if the class is renamed or moved.
 */
package com.garlero.riseliving.ui.resident.rent.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under StripeViewModel's class name.
 */
@dagger.Module
public interface StripeViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.resident.rent.viewModel.StripeViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    StripeViewModel_AssistedFactory factory);
}

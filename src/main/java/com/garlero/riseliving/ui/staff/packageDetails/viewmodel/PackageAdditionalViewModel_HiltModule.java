/*
 * Adds PackageAdditionalViewModel's assisted factory to a map of ViewModel factories keyed by
 * class name.
 */
package com.garlero.riseliving.ui.staff.packageDetails.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface PackageAdditionalViewModel_HiltModule {
  /**
   * The string key must equal the ViewModel's fully qualified class name. If the class is renamed
   * or moved without changing the key, the lookup by class name fails.
   */
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.staff.packageDetails.viewmodel.PackageAdditionalViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    PackageAdditionalViewModel_AssistedFactory factory);
}

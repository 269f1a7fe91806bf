/*
 * Puts PackageLocationViewModel_AssistedFactory into Hilt's map of view model factories, keyed by
 * the view model's fully qualified class name so a lookup by that class finds it.
 */
package com.garlero.riseliving.ui.staff.packagesList.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface PackageLocationViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.staff.packagesList.viewmodel.PackageLocationViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    PackageLocationViewModel_AssistedFactory factory);
}

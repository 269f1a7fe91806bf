/*
 * Adds PackageViewModel_AssistedFactory to Hilt's map of view model factories under the view
 * model's fully qualified class name, which is how the factory is found.
 */
package com.garlero.riseliving.ui.staff.packagesList.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface PackageViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.staff.packagesList.viewmodel.PackageViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    PackageViewModel_AssistedFactory factory);
}

/*
 * The StringKey must equal DiscoverViewModel's fully qualified class name, because the factory map
 * is looked up by that name. Moving or renaming the class without changing the key leaves the view
 * model without a factory.
 */
package com.garlero.riseliving.ui.resident.discover.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under DiscoverViewModel's class name.
 */
@dagger.Module
public interface DiscoverViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.resident.discover.viewmodel.DiscoverViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    DiscoverViewModel_AssistedFactory factory);
}

/*
 * Registers HomePageFeedViewModel's assisted factory in the map of view model factories.
 */
package com.garlero.riseliving.ui.resident.home.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under HomePageFeedViewModel's class name.
 */
@dagger.Module
public interface HomePageFeedViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.resident.home.viewmodel.HomePageFeedViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    HomePageFeedViewModel_AssistedFactory factory);
}

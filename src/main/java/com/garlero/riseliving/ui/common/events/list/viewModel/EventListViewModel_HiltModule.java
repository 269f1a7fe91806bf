/*
 * Adds EventListViewModel's assisted factory to Dagger's multibound map of ViewModel factories.
 */
package com.garlero.riseliving.ui.common.events.list.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under EventListViewModel's class name.
 */
@dagger.Module
public interface EventListViewModel_HiltModule {
  /**
   * The key must equal the ViewModel's fully qualified class name exactly, because Hilt looks
   * factories up by that name.
   */
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.common.events.list.viewModel.EventListViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(EventListViewModel_AssistedFactory factory);
}

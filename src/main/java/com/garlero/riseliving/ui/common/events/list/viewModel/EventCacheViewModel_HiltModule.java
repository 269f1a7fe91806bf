/*
 * Binds the assisted factory into Hilt's string-keyed ViewModel factory map. The key must equal
 * EventCacheViewModel's fully qualified class name, since that name is what the map is looked up
 * by.
 */
package com.garlero.riseliving.ui.common.events.list.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under EventCacheViewModel's class name.
 */
@dagger.Module
public interface EventCacheViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.common.events.list.viewModel.EventCacheViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(EventCacheViewModel_AssistedFactory factory);
}

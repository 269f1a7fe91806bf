/*
 * Binds rather than constructs: Dagger supplies the assisted factory, and this declaration only
 * adds it to the map.
 */
package com.garlero.riseliving.ui.common.events.detail.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under EventDetailViewModel's class name.
 */
@dagger.Module
public interface EventDetailViewModel_HiltModule {
  /**
   * The key must equal EventDetailViewModel's fully qualified class name. If the class is renamed
   * or moved without updating it, the lookup finds no factory.
   */
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.common.events.detail.viewModel.EventDetailViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(EventDetailViewModel_AssistedFactory factory);
}

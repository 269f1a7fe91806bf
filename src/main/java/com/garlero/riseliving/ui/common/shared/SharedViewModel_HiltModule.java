package com.garlero.riseliving.ui.common.shared;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under SharedViewModel's class name.
 */
@dagger.Module
public interface SharedViewModel_HiltModule {
  /**
   * The key must match the view model's fully qualified name, or the lookup finds no factory.
   */
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.common.shared.SharedViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    SharedViewModel_AssistedFactory factory);
}

package com.garlero.riseliving.ui.common.settings;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under SettingsViewModel's class name.
 */
@dagger.Module
public interface SettingsViewModel_HiltModule {
  /**
   * The key must match the view model's fully qualified name, or the lookup finds no factory.
   */
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.common.settings.SettingsViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    SettingsViewModel_AssistedFactory factory);
}

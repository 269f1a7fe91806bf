/*
 * Registers SocialFeedViewModel_AssistedFactory in the map of assisted factories that the Hilt
 * ViewModel factory reads.
 */
package com.garlero.riseliving.ui.resident.home.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under SocialFeedViewModel's class name.
 */
@dagger.Module
public interface SocialFeedViewModel_HiltModule {
  /**
   * The key must equal SocialFeedViewModel's full class name, so moving or renaming the class
   * means changing this string too.
   */
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.resident.home.viewmodel.SocialFeedViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    SocialFeedViewModel_AssistedFactory factory);
}

package com.garlero.riseliving.ui.common.userProfile;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under UserProfileViewModel's class name.
 */
@dagger.Module
public interface UserProfileViewModel_HiltModule {
  /**
   * The key must match the view model's fully qualified name, or the lookup finds no factory.
   */
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.common.userProfile.UserProfileViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    UserProfileViewModel_AssistedFactory factory);
}

package com.garlero.riseliving.ui.common.editProfile;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under EditProfileViewModel's class name.
 */
@dagger.Module
public interface EditProfileViewModel_HiltModule {
  /**
   * The key must match the view model's fully qualified name, or the lookup finds no factory.
   */
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.common.editProfile.EditProfileViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    EditProfileViewModel_AssistedFactory factory);
}

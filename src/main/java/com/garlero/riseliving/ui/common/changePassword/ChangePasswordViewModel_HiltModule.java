package com.garlero.riseliving.ui.common.changePassword;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under ChangePasswordViewModel's class name.
 */
@dagger.Module
public interface ChangePasswordViewModel_HiltModule {
  /**
   * The key must match the view model's fully qualified name, or the lookup finds no factory.
   */
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.common.changePassword.ChangePasswordViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    ChangePasswordViewModel_AssistedFactory factory);
}

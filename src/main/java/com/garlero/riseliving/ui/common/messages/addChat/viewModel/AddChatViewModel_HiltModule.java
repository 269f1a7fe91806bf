/*
 * Adds AddChatViewModel's assisted factory to Dagger's multibound map of ViewModel factories.
 */
package com.garlero.riseliving.ui.common.messages.addChat.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under AddChatViewModel's class name.
 */
@dagger.Module
public interface AddChatViewModel_HiltModule {
  /**
   * The string key has to equal the ViewModel's fully qualified class name, since Hilt finds
   * factories by that name.
   */
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.common.messages.addChat.viewModel.AddChatViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(AddChatViewModel_AssistedFactory factory);
}

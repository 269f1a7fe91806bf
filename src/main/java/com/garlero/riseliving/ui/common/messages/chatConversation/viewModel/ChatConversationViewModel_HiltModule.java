/*
 * Binds ChatConversationViewModel's assisted factory into Dagger's multibound map of ViewModel
 * factories.
 */
package com.garlero.riseliving.ui.common.messages.chatConversation.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under ChatConversationViewModel's class name.
 */
@dagger.Module
public interface ChatConversationViewModel_HiltModule {
  /**
   * The key has to be the exact fully qualified class name of the ViewModel, because that name is
   * what the Hilt factory map is searched by.
   */
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.common.messages.chatConversation.viewModel.ChatConversationViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(ChatConversationViewModel_AssistedFactory factory);
}

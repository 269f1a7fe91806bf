/*
 * create ignores the SavedStateHandle and builds ChatListViewModel with a ChatRepository taken
 * from the provider.
 */
package com.garlero.riseliving.ui.common.messages.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.common.messages.chatRepository.ChatRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds ChatListViewModel for the Hilt ViewModel factory.
 */
public final class ChatListViewModel_AssistedFactory implements ViewModelAssistedFactory<ChatListViewModel> {
  /**
   * A Provider, so the repository is fetched on each create instead of when this builder is made.
   */
  private final Provider<ChatRepository> chatRepository;

  @Inject
  ChatListViewModel_AssistedFactory(Provider<ChatRepository> chatRepository) {
    this.chatRepository = chatRepository;
  }

  @Override
  public ChatListViewModel create(SavedStateHandle handle) {
    return new ChatListViewModel(chatRepository.get());
  }
}

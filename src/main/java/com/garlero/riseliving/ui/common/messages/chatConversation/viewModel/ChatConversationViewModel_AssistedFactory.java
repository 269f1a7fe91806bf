/*
 * Builds ChatConversationViewModel for the Hilt ViewModel factory's lookup. The ChatRepository
 * Provider is read only when create runs, once per ViewModel instance.
 */
package com.garlero.riseliving.ui.common.messages.chatConversation.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.common.messages.chatRepository.ChatRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds ChatConversationViewModel for the Hilt ViewModel factory.
 */
public final class ChatConversationViewModel_AssistedFactory implements ViewModelAssistedFactory<ChatConversationViewModel> {
  private final Provider<ChatRepository> chatRepository;

  @Inject
  ChatConversationViewModel_AssistedFactory(Provider<ChatRepository> chatRepository) {
    this.chatRepository = chatRepository;
  }

  @Override
  public ChatConversationViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is not used, because the ViewModel's only constructor argument is the
    // repository.
    return new ChatConversationViewModel(chatRepository.get());
  }
}

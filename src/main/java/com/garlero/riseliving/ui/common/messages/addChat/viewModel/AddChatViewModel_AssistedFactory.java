/*
 * Builds AddChatViewModel when the Hilt ViewModel factory asks. The ChatRepository Provider is
 * read inside create, once for each ViewModel made.
 */
package com.garlero.riseliving.ui.common.messages.addChat.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.common.messages.chatRepository.ChatRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds AddChatViewModel for the Hilt ViewModel factory.
 */
public final class AddChatViewModel_AssistedFactory implements ViewModelAssistedFactory<AddChatViewModel> {
  private final Provider<ChatRepository> chatRepository;

  @Inject
  AddChatViewModel_AssistedFactory(Provider<ChatRepository> chatRepository) {
    this.chatRepository = chatRepository;
  }

  @Override
  public AddChatViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is ignored because AddChatViewModel's constructor takes only the
    // repository.
    return new AddChatViewModel(chatRepository.get());
  }
}

/*
 * create ignores the SavedStateHandle it is given and builds GroupDetailViewModel with a
 * ChatRepository taken from the provider.
 */
package com.garlero.riseliving.ui.common.messages.groupInfo.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.common.messages.chatRepository.ChatRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds GroupDetailViewModel for the Hilt ViewModel factory.
 */
public final class GroupDetailViewModel_AssistedFactory implements ViewModelAssistedFactory<GroupDetailViewModel> {
  /**
   * Kept as a Provider, so the repository is fetched each time create runs, not when this builder
   * is made.
   */
  private final Provider<ChatRepository> chatRepository;

  @Inject
  GroupDetailViewModel_AssistedFactory(Provider<ChatRepository> chatRepository) {
    this.chatRepository = chatRepository;
  }

  @Override
  public GroupDetailViewModel create(SavedStateHandle handle) {
    return new GroupDetailViewModel(chatRepository.get());
  }
}

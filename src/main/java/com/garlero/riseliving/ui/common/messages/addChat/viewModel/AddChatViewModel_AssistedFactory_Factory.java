/*
 * Gives Dagger a way to build AddChatViewModel_AssistedFactory. The ChatRepository Provider stored
 * at construction is passed unchanged to a new assisted factory each time, so no repository is
 * resolved here.
 */
package com.garlero.riseliving.ui.common.messages.addChat.viewModel;

import com.garlero.riseliving.ui.common.messages.chatRepository.ChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a AddChatViewModel_AssistedFactory.
 */
public final class AddChatViewModel_AssistedFactory_Factory implements Factory<AddChatViewModel_AssistedFactory> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  public AddChatViewModel_AssistedFactory_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public AddChatViewModel_AssistedFactory get() {
    // A new assisted factory is made on every call; nothing is cached.
    return newInstance(chatRepositoryProvider);
  }

  public static AddChatViewModel_AssistedFactory_Factory create(Provider<ChatRepository> chatRepositoryProvider) {
    return new AddChatViewModel_AssistedFactory_Factory(chatRepositoryProvider);
  }

  /**
   * Builds the assisted factory straight from a Provider, with no factory instance needed.
   */
  public static AddChatViewModel_AssistedFactory newInstance(Provider<ChatRepository> chatRepositoryProvider) {
    return new AddChatViewModel_AssistedFactory(chatRepositoryProvider);
  }
}

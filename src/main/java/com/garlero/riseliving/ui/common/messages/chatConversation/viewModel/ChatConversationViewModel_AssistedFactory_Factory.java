/*
 * Lets Dagger construct ChatConversationViewModel_AssistedFactory. The ChatRepository Provider
 * held since construction is passed as is to a fresh assisted factory on each get, so the
 * repository itself is not resolved at this point.
 */
package com.garlero.riseliving.ui.common.messages.chatConversation.viewModel;

import com.garlero.riseliving.ui.common.messages.chatRepository.ChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a ChatConversationViewModel_AssistedFactory.
 */
public final class ChatConversationViewModel_AssistedFactory_Factory implements Factory<ChatConversationViewModel_AssistedFactory> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  public ChatConversationViewModel_AssistedFactory_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public ChatConversationViewModel_AssistedFactory get() {
    // Every call returns a new assisted factory; no instance is kept.
    return newInstance(chatRepositoryProvider);
  }

  public static ChatConversationViewModel_AssistedFactory_Factory create(Provider<ChatRepository> chatRepositoryProvider) {
    return new ChatConversationViewModel_AssistedFactory_Factory(chatRepositoryProvider);
  }

  /**
   * Static path to the assisted factory from a bare Provider, without creating this factory.
   */
  public static ChatConversationViewModel_AssistedFactory newInstance(Provider<ChatRepository> chatRepositoryProvider) {
    return new ChatConversationViewModel_AssistedFactory(chatRepositoryProvider);
  }
}

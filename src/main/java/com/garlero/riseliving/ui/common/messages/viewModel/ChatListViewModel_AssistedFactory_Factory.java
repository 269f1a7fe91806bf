/*
 * Makes ChatListViewModel_AssistedFactory for Dagger. get and newInstance each build a new one
 * around the stored ChatRepository provider, and create builds this factory from such a provider.
 */
package com.garlero.riseliving.ui.common.messages.viewModel;

import com.garlero.riseliving.ui.common.messages.chatRepository.ChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a ChatListViewModel_AssistedFactory.
 */
public final class ChatListViewModel_AssistedFactory_Factory implements Factory<ChatListViewModel_AssistedFactory> {
  /**
   * Stored unresolved; the repository is fetched only when a ChatListViewModel is built.
   */
  private final Provider<ChatRepository> chatRepositoryProvider;

  public ChatListViewModel_AssistedFactory_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public ChatListViewModel_AssistedFactory get() {
    // Each call returns a new instance; nothing is cached here.
    return newInstance(chatRepositoryProvider);
  }

  public static ChatListViewModel_AssistedFactory_Factory create(Provider<ChatRepository> chatRepositoryProvider) {
    return new ChatListViewModel_AssistedFactory_Factory(chatRepositoryProvider);
  }

  public static ChatListViewModel_AssistedFactory newInstance(Provider<ChatRepository> chatRepositoryProvider) {
    return new ChatListViewModel_AssistedFactory(chatRepositoryProvider);
  }
}

/*
 * Makes GroupDetailViewModel_AssistedFactory for Dagger. get and newInstance each build a new one
 * around the stored ChatRepository provider, and create builds this factory from such a provider.
 */
package com.garlero.riseliving.ui.common.messages.groupInfo.viewModel;

import com.garlero.riseliving.ui.common.messages.chatRepository.ChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a GroupDetailViewModel_AssistedFactory.
 */
public final class GroupDetailViewModel_AssistedFactory_Factory implements Factory<GroupDetailViewModel_AssistedFactory> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  /**
   * The provider is kept, not resolved; the repository is fetched only when a ViewModel is built.
   */
  public GroupDetailViewModel_AssistedFactory_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public GroupDetailViewModel_AssistedFactory get() {
    // Each call returns a new instance; nothing is cached here.
    return newInstance(chatRepositoryProvider);
  }

  public static GroupDetailViewModel_AssistedFactory_Factory create(Provider<ChatRepository> chatRepositoryProvider) {
    return new GroupDetailViewModel_AssistedFactory_Factory(chatRepositoryProvider);
  }

  public static GroupDetailViewModel_AssistedFactory newInstance(Provider<ChatRepository> chatRepositoryProvider) {
    return new GroupDetailViewModel_AssistedFactory(chatRepositoryProvider);
  }
}

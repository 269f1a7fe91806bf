/*
 * Dagger's Factory for NotificationsViewModel_AssistedFactory. The static create wraps a
 * repository Provider into this factory. get builds a new assisted factory on each call through
 * newInstance, which is a plain constructor call usable where no factory object is needed. The
 * Provider is passed through unresolved, so no repository is built until the assisted factory's
 * create runs.
 */
package com.garlero.riseliving.ui.resident.notifications.viewmodel;

import com.garlero.riseliving.ui.resident.notifications.repository.NotificationsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a NotificationsViewModel_AssistedFactory from its dependency providers.
 */
public final class NotificationsViewModel_AssistedFactory_Factory implements Factory<NotificationsViewModel_AssistedFactory> {
  private final Provider<NotificationsRepository> notificationsRepositoryProvider;

  public NotificationsViewModel_AssistedFactory_Factory(Provider<NotificationsRepository> notificationsRepositoryProvider) {
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
  }

  @Override
  public NotificationsViewModel_AssistedFactory get() {
    return newInstance(notificationsRepositoryProvider);
  }

  public static NotificationsViewModel_AssistedFactory_Factory create(Provider<NotificationsRepository> notificationsRepositoryProvider) {
    return new NotificationsViewModel_AssistedFactory_Factory(notificationsRepositoryProvider);
  }

  public static NotificationsViewModel_AssistedFactory newInstance(Provider<NotificationsRepository> notificationsRepositoryProvider) {
    return new NotificationsViewModel_AssistedFactory(notificationsRepositoryProvider);
  }
}

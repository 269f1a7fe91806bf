/*
 * Lets Dagger obtain EventListViewModel_AssistedFactory. The Provider given at construction is
 * kept and passed unchanged to a new assisted factory on every get, so no repository is resolved
 * here.
 */
package com.garlero.riseliving.ui.common.events.list.viewModel;

import com.garlero.riseliving.ui.common.events.repository.EventRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a EventListViewModel_AssistedFactory.
 */
public final class EventListViewModel_AssistedFactory_Factory implements Factory<EventListViewModel_AssistedFactory> {
  private final Provider<EventRepository> eventRepositoryProvider;

  public EventListViewModel_AssistedFactory_Factory(Provider<EventRepository> eventRepositoryProvider) {
    this.eventRepositoryProvider = eventRepositoryProvider;
  }

  @Override
  public EventListViewModel_AssistedFactory get() {
    // Each call builds a new assisted factory; no instance is cached.
    return newInstance(eventRepositoryProvider);
  }

  public static EventListViewModel_AssistedFactory_Factory create(Provider<EventRepository> eventRepositoryProvider) {
    return new EventListViewModel_AssistedFactory_Factory(eventRepositoryProvider);
  }

  /**
   * Builds the assisted factory directly from a Provider, without needing a factory instance.
   */
  public static EventListViewModel_AssistedFactory newInstance(Provider<EventRepository> eventRepositoryProvider) {
    return new EventListViewModel_AssistedFactory(eventRepositoryProvider);
  }
}

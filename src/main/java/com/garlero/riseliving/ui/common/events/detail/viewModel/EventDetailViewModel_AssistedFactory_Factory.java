/*
 * Dagger calls get to obtain the assisted factory. get and the static newInstance both pass the
 * stored EventRepository provider straight through, so no repository is resolved here.
 */
package com.garlero.riseliving.ui.common.events.detail.viewModel;

import com.garlero.riseliving.ui.common.events.repository.EventRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a EventDetailViewModel_AssistedFactory.
 */
public final class EventDetailViewModel_AssistedFactory_Factory implements Factory<EventDetailViewModel_AssistedFactory> {
  private final Provider<EventRepository> eventRepositoryProvider;

  public EventDetailViewModel_AssistedFactory_Factory(Provider<EventRepository> eventRepositoryProvider) {
    this.eventRepositoryProvider = eventRepositoryProvider;
  }

  @Override
  public EventDetailViewModel_AssistedFactory get() {
    return newInstance(eventRepositoryProvider);
  }

  /**
   * Static, so callers can build this factory from a provider without an existing instance.
   */
  public static EventDetailViewModel_AssistedFactory_Factory create(Provider<EventRepository> eventRepositoryProvider) {
    return new EventDetailViewModel_AssistedFactory_Factory(eventRepositoryProvider);
  }

  /**
   * Called by get, and usable on its own when only the assisted factory is needed.
   */
  public static EventDetailViewModel_AssistedFactory newInstance(Provider<EventRepository> eventRepositoryProvider) {
    return new EventDetailViewModel_AssistedFactory(eventRepositoryProvider);
  }
}

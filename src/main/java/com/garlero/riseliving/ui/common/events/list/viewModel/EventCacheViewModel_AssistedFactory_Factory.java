/*
 * Lets Dagger obtain the assisted factory. get and the static newInstance each build a new one,
 * and create returns a provider with no state of its own.
 */
package com.garlero.riseliving.ui.common.events.list.viewModel;

import dagger.internal.Factory;

/**
 * Dagger factory that makes a EventCacheViewModel_AssistedFactory.
 */
public final class EventCacheViewModel_AssistedFactory_Factory implements Factory<EventCacheViewModel_AssistedFactory> {

  public EventCacheViewModel_AssistedFactory_Factory() {
  }

  @Override
  public EventCacheViewModel_AssistedFactory get() {
    return newInstance();
  }

  public static EventCacheViewModel_AssistedFactory_Factory create() {
    return new EventCacheViewModel_AssistedFactory_Factory();
  }

  public static EventCacheViewModel_AssistedFactory newInstance() {
    return new EventCacheViewModel_AssistedFactory();
  }
}

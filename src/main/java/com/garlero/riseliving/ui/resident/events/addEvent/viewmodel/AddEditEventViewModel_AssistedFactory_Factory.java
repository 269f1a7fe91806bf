/*
 * Supplies AddEditEventViewModel_AssistedFactory to the dependency graph. It holds only the
 * repository provider and hands that provider on unresolved, so the repository is looked up later,
 * when a view model is made, not when this factory is built.
 */
package com.garlero.riseliving.ui.resident.events.addEvent.viewmodel;

import com.garlero.riseliving.ui.resident.events.addEvent.repository.AddEditEventRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a AddEditEventViewModel_AssistedFactory from its dependency providers.
 */
public final class AddEditEventViewModel_AssistedFactory_Factory implements Factory<AddEditEventViewModel_AssistedFactory> {
  private final Provider<AddEditEventRepository> addEditEventRepositoryProvider;

  public AddEditEventViewModel_AssistedFactory_Factory(Provider<AddEditEventRepository> addEditEventRepositoryProvider) {
    this.addEditEventRepositoryProvider = addEditEventRepositoryProvider;
  }

  @Override
  public AddEditEventViewModel_AssistedFactory get() {
    // Every call builds a new assisted factory; nothing here caches one.
    return newInstance(addEditEventRepositoryProvider);
  }

  public static AddEditEventViewModel_AssistedFactory_Factory create(Provider<AddEditEventRepository> addEditEventRepositoryProvider) {
    return new AddEditEventViewModel_AssistedFactory_Factory(addEditEventRepositoryProvider);
  }

  /**
   * Builds the assisted factory directly, without going through a Factory instance.
   */
  public static AddEditEventViewModel_AssistedFactory newInstance(Provider<AddEditEventRepository> addEditEventRepositoryProvider) {
    return new AddEditEventViewModel_AssistedFactory(addEditEventRepositoryProvider);
  }
}

/*
 * Supplies PropertyContactViewModel_AssistedFactory to the Dagger graph. create wraps a repository
 * provider once, and every get builds a new factory from it through newInstance.
 */
package com.garlero.riseliving.ui.resident.contacts.viewmodel;

import com.garlero.riseliving.ui.resident.contacts.repository.IPropertyContactRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a PropertyContactViewModel_AssistedFactory from its dependency providers.
 */
public final class PropertyContactViewModel_AssistedFactory_Factory implements Factory<PropertyContactViewModel_AssistedFactory> {
  /**
   * The provider itself is handed on, not a repository taken from it, so no repository is resolved
   * until a view model is created.
   */
  private final Provider<IPropertyContactRepository> propertyContactRepositoryProvider;

  public PropertyContactViewModel_AssistedFactory_Factory(Provider<IPropertyContactRepository> propertyContactRepositoryProvider) {
    this.propertyContactRepositoryProvider = propertyContactRepositoryProvider;
  }

  @Override
  public PropertyContactViewModel_AssistedFactory get() {
    // Unscoped: every get returns a new factory object.
    return newInstance(propertyContactRepositoryProvider);
  }

  public static PropertyContactViewModel_AssistedFactory_Factory create(Provider<IPropertyContactRepository> propertyContactRepositoryProvider) {
    return new PropertyContactViewModel_AssistedFactory_Factory(propertyContactRepositoryProvider);
  }

  /**
   * Static, so the graph can build the factory without an instance of this class.
   */
  public static PropertyContactViewModel_AssistedFactory newInstance(Provider<IPropertyContactRepository> propertyContactRepositoryProvider) {
    return new PropertyContactViewModel_AssistedFactory(propertyContactRepositoryProvider);
  }
}

/*
 * Dagger provider for SchlageViewModel_AssistedFactory. get and newInstance both build a fresh
 * factory on every call, with no caching, and create returns a provider that needs no dependencies
 * because the factory's constructor takes none.
 */
package com.garlero.riseliving.ui.resident.automation.schlage.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a SchlageViewModel_AssistedFactory.
 */
public final class SchlageViewModel_AssistedFactory_Factory implements Factory<SchlageViewModel_AssistedFactory> {

  public SchlageViewModel_AssistedFactory_Factory() {
  }

  @Override
  public SchlageViewModel_AssistedFactory get() {
    return newInstance();
  }

  public static SchlageViewModel_AssistedFactory_Factory create() {
    return new SchlageViewModel_AssistedFactory_Factory();
  }

  public static SchlageViewModel_AssistedFactory newInstance() {
    return new SchlageViewModel_AssistedFactory();
  }
}

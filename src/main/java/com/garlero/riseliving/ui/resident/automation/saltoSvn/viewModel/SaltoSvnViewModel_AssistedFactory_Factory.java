/*
 * Makes the assisted factory without any providers. get() and the static newInstance() both call
 * its constructor, so each call returns a new instance, and create() returns a new Factory object
 * each time.
 */
package com.garlero.riseliving.ui.resident.automation.saltoSvn.viewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a SaltoSvnViewModel_AssistedFactory.
 */
public final class SaltoSvnViewModel_AssistedFactory_Factory implements Factory<SaltoSvnViewModel_AssistedFactory> {

  public SaltoSvnViewModel_AssistedFactory_Factory() {
  }

  @Override
  public SaltoSvnViewModel_AssistedFactory get() {
    return newInstance();
  }

  public static SaltoSvnViewModel_AssistedFactory_Factory create() {
    return new SaltoSvnViewModel_AssistedFactory_Factory();
  }

  public static SaltoSvnViewModel_AssistedFactory newInstance() {
    return new SaltoSvnViewModel_AssistedFactory();
  }
}

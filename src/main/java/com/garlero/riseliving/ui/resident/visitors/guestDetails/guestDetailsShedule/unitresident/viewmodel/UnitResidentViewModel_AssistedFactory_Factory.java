/*
 * Makes UnitResidentViewModel_AssistedFactory instances for Dagger. The repository provider is
 * held from construction, and get and the static newInstance both hand it to a new
 * UnitResidentViewModel_AssistedFactory.
 */
package com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule.unitresident.viewmodel;

import com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule.unitresident.repository.UnitResidentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a UnitResidentViewModel_AssistedFactory.
 */
public final class UnitResidentViewModel_AssistedFactory_Factory implements Factory<UnitResidentViewModel_AssistedFactory> {
  private final Provider<UnitResidentRepository> unitResidentRepositoryProvider;

  public UnitResidentViewModel_AssistedFactory_Factory(Provider<UnitResidentRepository> unitResidentRepositoryProvider) {
    this.unitResidentRepositoryProvider = unitResidentRepositoryProvider;
  }

  @Override
  public UnitResidentViewModel_AssistedFactory get() {
    // Every get returns a new UnitResidentViewModel_AssistedFactory around the same provider;
    // nothing is cached here.
    return newInstance(unitResidentRepositoryProvider);
  }

  public static UnitResidentViewModel_AssistedFactory_Factory create(Provider<UnitResidentRepository> unitResidentRepositoryProvider) {
    // These are static entry points: create wraps a provider in this factory, and newInstance
    // builds the target directly.
    return new UnitResidentViewModel_AssistedFactory_Factory(unitResidentRepositoryProvider);
  }

  public static UnitResidentViewModel_AssistedFactory newInstance(Provider<UnitResidentRepository> unitResidentRepositoryProvider) {
    return new UnitResidentViewModel_AssistedFactory(unitResidentRepositoryProvider);
  }
}

/*
 * A Dagger factory that builds SelectUnitViewModel_AssistedFactory from a UnitListRepository
 * provider. get returns a new instance on every call and passes the provider itself, not a
 * repository, so a repository is obtained only later, when a view model is created.
 */
package com.garlero.riseliving.ui.staff.common.selectUnit.viewModel;


import com.garlero.riseliving.ui.staff.common.selectUnit.repository.UnitListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectUnitViewModel_AssistedFactory_Factory implements Factory<SelectUnitViewModel_AssistedFactory> {
  private final Provider<UnitListRepository> unitListRepositoryProvider;

  public SelectUnitViewModel_AssistedFactory_Factory(
      Provider<UnitListRepository> unitListRepositoryProvider) {
    this.unitListRepositoryProvider = unitListRepositoryProvider;
  }

  @Override
  public SelectUnitViewModel_AssistedFactory get() {
    return newInstance(unitListRepositoryProvider);
  }

  /**
   * create wraps the provider in this factory, while newInstance builds the assisted factory
   * directly.
   */
  public static SelectUnitViewModel_AssistedFactory_Factory create(
      Provider<UnitListRepository> unitListRepositoryProvider) {
    return new SelectUnitViewModel_AssistedFactory_Factory(unitListRepositoryProvider);
  }

  public static SelectUnitViewModel_AssistedFactory newInstance(
      Provider<UnitListRepository> unitListRepositoryProvider) {
    return new SelectUnitViewModel_AssistedFactory(unitListRepositoryProvider);
  }
}

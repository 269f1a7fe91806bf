/*
 * Dagger factory that builds PackageLocationViewModel_AssistedFactory. It keeps the repository
 * provider and passes that provider itself, not a resolved repository, to the new assisted
 * factory, so the repository is only obtained later when a view model is actually created; create
 * and newInstance let the component build it without its own constructor call.
 */
package com.garlero.riseliving.ui.staff.packagesList.viewmodel;


import com.garlero.riseliving.ui.staff.packagesList.repository.PackageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PackageLocationViewModel_AssistedFactory_Factory implements Factory<PackageLocationViewModel_AssistedFactory> {
  private final Provider<PackageRepository> packageRepositoryProvider;

  public PackageLocationViewModel_AssistedFactory_Factory(
      Provider<PackageRepository> packageRepositoryProvider) {
    this.packageRepositoryProvider = packageRepositoryProvider;
  }

  @Override
  public PackageLocationViewModel_AssistedFactory get() {
    return newInstance(packageRepositoryProvider);
  }

  public static PackageLocationViewModel_AssistedFactory_Factory create(
      Provider<PackageRepository> packageRepositoryProvider) {
    return new PackageLocationViewModel_AssistedFactory_Factory(packageRepositoryProvider);
  }

  public static PackageLocationViewModel_AssistedFactory newInstance(
      Provider<PackageRepository> packageRepositoryProvider) {
    return new PackageLocationViewModel_AssistedFactory(packageRepositoryProvider);
  }
}

/*
 * Dagger factory that builds PackageViewModel_AssistedFactory from a repository provider. The
 * provider is handed over as it is rather than resolved, so no PackageRepository is made until a
 * view model is created; create and newInstance give the component a way to build it without its
 * own constructor call.
 */
package com.garlero.riseliving.ui.staff.packagesList.viewmodel;


import com.garlero.riseliving.ui.staff.packagesList.repository.PackageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PackageViewModel_AssistedFactory_Factory implements Factory<PackageViewModel_AssistedFactory> {
  private final Provider<PackageRepository> packageRepositoryProvider;

  public PackageViewModel_AssistedFactory_Factory(
      Provider<PackageRepository> packageRepositoryProvider) {
    this.packageRepositoryProvider = packageRepositoryProvider;
  }

  @Override
  public PackageViewModel_AssistedFactory get() {
    return newInstance(packageRepositoryProvider);
  }

  public static PackageViewModel_AssistedFactory_Factory create(
      Provider<PackageRepository> packageRepositoryProvider) {
    return new PackageViewModel_AssistedFactory_Factory(packageRepositoryProvider);
  }

  public static PackageViewModel_AssistedFactory newInstance(
      Provider<PackageRepository> packageRepositoryProvider) {
    return new PackageViewModel_AssistedFactory(packageRepositoryProvider);
  }
}

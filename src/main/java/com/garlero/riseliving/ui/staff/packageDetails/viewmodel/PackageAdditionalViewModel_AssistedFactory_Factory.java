/*
 * A Dagger factory that produces PackageAdditionalViewModel_AssistedFactory from a repository
 * provider, through its instance method get or its static methods create and newInstance.
 */
package com.garlero.riseliving.ui.staff.packageDetails.viewmodel;


import com.garlero.riseliving.ui.staff.packagesList.repository.PackageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PackageAdditionalViewModel_AssistedFactory_Factory implements Factory<PackageAdditionalViewModel_AssistedFactory> {
  private final Provider<PackageRepository> packageRepositoryProvider;

  /**
   * Stores the provider unchanged; the provider is not asked for a repository here.
   */
  public PackageAdditionalViewModel_AssistedFactory_Factory(
      Provider<PackageRepository> packageRepositoryProvider) {
    this.packageRepositoryProvider = packageRepositoryProvider;
  }

  /**
   * Returns a new assisted factory on every call, all sharing the same provider.
   */
  @Override
  public PackageAdditionalViewModel_AssistedFactory get() {
    return newInstance(packageRepositoryProvider);
  }

  /**
   * Wraps the provider in a new factory without building anything else.
   */
  public static PackageAdditionalViewModel_AssistedFactory_Factory create(
      Provider<PackageRepository> packageRepositoryProvider) {
    return new PackageAdditionalViewModel_AssistedFactory_Factory(packageRepositoryProvider);
  }

  /**
   * Creates the assisted factory directly from the provider, with no Factory object in between.
   */
  public static PackageAdditionalViewModel_AssistedFactory newInstance(
      Provider<PackageRepository> packageRepositoryProvider) {
    return new PackageAdditionalViewModel_AssistedFactory(packageRepositoryProvider);
  }
}

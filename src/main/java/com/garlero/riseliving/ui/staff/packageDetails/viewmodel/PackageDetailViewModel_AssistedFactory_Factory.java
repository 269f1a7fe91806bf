/*
 * A Dagger factory that yields PackageDetailViewModel_AssistedFactory from a repository provider,
 * through get or the static create and newInstance methods.
 */
package com.garlero.riseliving.ui.staff.packageDetails.viewmodel;


import com.garlero.riseliving.ui.staff.packagesList.repository.PackageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PackageDetailViewModel_AssistedFactory_Factory implements Factory<PackageDetailViewModel_AssistedFactory> {
  private final Provider<PackageRepository> packageRepositoryProvider;

  /**
   * Stores the provider without asking it for a repository.
   */
  public PackageDetailViewModel_AssistedFactory_Factory(
      Provider<PackageRepository> packageRepositoryProvider) {
    this.packageRepositoryProvider = packageRepositoryProvider;
  }

  /**
   * Every call builds a new assisted factory around the same provider.
   */
  @Override
  public PackageDetailViewModel_AssistedFactory get() {
    return newInstance(packageRepositoryProvider);
  }

  /**
   * Wraps the provider in a new factory object.
   */
  public static PackageDetailViewModel_AssistedFactory_Factory create(
      Provider<PackageRepository> packageRepositoryProvider) {
    return new PackageDetailViewModel_AssistedFactory_Factory(packageRepositoryProvider);
  }

  /**
   * Builds the assisted factory directly from the provider, with no Factory object in between.
   */
  public static PackageDetailViewModel_AssistedFactory newInstance(
      Provider<PackageRepository> packageRepositoryProvider) {
    return new PackageDetailViewModel_AssistedFactory(packageRepositoryProvider);
  }
}

/*
 * Creates PackageLocationViewModel for Hilt's view model factory, pulling a PackageRepository from
 * its injected provider at the moment a view model is created.
 */
package com.garlero.riseliving.ui.staff.packagesList.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.staff.packagesList.repository.PackageRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class PackageLocationViewModel_AssistedFactory implements ViewModelAssistedFactory<PackageLocationViewModel> {
  private final Provider<PackageRepository> packageRepository;

  @Inject
  PackageLocationViewModel_AssistedFactory(Provider<PackageRepository> packageRepository) {
    this.packageRepository = packageRepository;
  }

  @Override
  public PackageLocationViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is not used; each call asks the provider again, so the repository's
    // scope decides whether instances are shared.
    return new PackageLocationViewModel(packageRepository.get());
  }
}

/*
 * Creates PackageViewModel for Hilt's view model factory, getting a PackageRepository from the
 * injected provider each time a view model is made.
 */
package com.garlero.riseliving.ui.staff.packagesList.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.staff.packagesList.repository.PackageRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class PackageViewModel_AssistedFactory implements ViewModelAssistedFactory<PackageViewModel> {
  private final Provider<PackageRepository> packageRepository;

  @Inject
  PackageViewModel_AssistedFactory(Provider<PackageRepository> packageRepository) {
    this.packageRepository = packageRepository;
  }

  @Override
  public PackageViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is ignored; the provider is asked again on every create call.
    return new PackageViewModel(packageRepository.get());
  }
}

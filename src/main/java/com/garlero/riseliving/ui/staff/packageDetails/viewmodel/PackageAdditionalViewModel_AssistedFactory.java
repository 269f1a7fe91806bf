/*
 * Builds PackageAdditionalViewModel when the Hilt ViewModel factory asks for one, using a
 * repository taken from the provider at that moment.
 */
package com.garlero.riseliving.ui.staff.packageDetails.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.staff.packagesList.repository.PackageRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Keeps a Provider instead of a repository instance, so the repository is resolved only when a
 * ViewModel is created.
 */
public final class PackageAdditionalViewModel_AssistedFactory implements ViewModelAssistedFactory<PackageAdditionalViewModel> {
  private final Provider<PackageRepository> packageRepository;

  @Inject
  PackageAdditionalViewModel_AssistedFactory(Provider<PackageRepository> packageRepository) {
    this.packageRepository = packageRepository;
  }

  /**
   * The SavedStateHandle is not used, because the ViewModel's constructor takes only the
   * repository.
   */
  @Override
  public PackageAdditionalViewModel create(SavedStateHandle handle) {
    return new PackageAdditionalViewModel(packageRepository.get());
  }
}

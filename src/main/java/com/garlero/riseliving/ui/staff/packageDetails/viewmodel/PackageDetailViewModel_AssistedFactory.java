/*
 * Builds PackageDetailViewModel when the Hilt ViewModel factory asks for one, taking a repository
 * from the provider each time.
 */
package com.garlero.riseliving.ui.staff.packageDetails.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.staff.packagesList.repository.PackageRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Keeps a Provider, so the repository is resolved only when create runs.
 */
public final class PackageDetailViewModel_AssistedFactory implements ViewModelAssistedFactory<PackageDetailViewModel> {
  private final Provider<PackageRepository> packageRepository;

  @Inject
  PackageDetailViewModel_AssistedFactory(Provider<PackageRepository> packageRepository) {
    this.packageRepository = packageRepository;
  }

  /**
   * The SavedStateHandle is ignored, because the ViewModel needs only the repository.
   */
  @Override
  public PackageDetailViewModel create(SavedStateHandle handle) {
    return new PackageDetailViewModel(packageRepository.get());
  }
}

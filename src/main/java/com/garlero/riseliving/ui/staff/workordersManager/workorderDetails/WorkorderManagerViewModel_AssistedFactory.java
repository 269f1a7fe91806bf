/*
 * Builds WorkorderManagerViewModel when asked, taking a repository from the provider on every
 * create. The SavedStateHandle is accepted but not passed on.
 */
package com.garlero.riseliving.ui.staff.workordersManager.workorderDetails;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class WorkorderManagerViewModel_AssistedFactory implements ViewModelAssistedFactory<WorkorderManagerViewModel> {
  private final Provider<IWorkorderManagerRepository> repo;

  @Inject
  WorkorderManagerViewModel_AssistedFactory(Provider<IWorkorderManagerRepository> repo) {
    this.repo = repo;
  }

  @Override
  public WorkorderManagerViewModel create(SavedStateHandle handle) {
    return new WorkorderManagerViewModel(repo.get());
  }
}

/*
 * Builds CompleteTaskViewModel instances for the Hilt view-model factory. It fetches an
 * ICompleteTaskRepository from its provider each time create runs.
 */
package com.garlero.riseliving.ui.staff.taskManager.completeTask.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.staff.taskManager.completeTask.repository.ICompleteTaskRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class CompleteTaskViewModel_AssistedFactory implements ViewModelAssistedFactory<CompleteTaskViewModel> {
  private final Provider<ICompleteTaskRepository> repo;

  @Inject
  CompleteTaskViewModel_AssistedFactory(Provider<ICompleteTaskRepository> repo) {
    this.repo = repo;
  }

  @Override
  public CompleteTaskViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is ignored here; only the repository reaches the view model's
    // constructor.
    return new CompleteTaskViewModel(repo.get());
  }
}

/*
 * Creates AddEditTaskViewModel for Hilt's view model factory. The repository is held as a Provider
 * and resolved only when create runs, so each new view model receives whatever instance the
 * binding supplies at that moment.
 */
package com.garlero.riseliving.ui.staff.taskManager.addTask.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.staff.taskManager.addTask.repository.IAddEditTaskRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class AddEditTaskViewModel_AssistedFactory implements ViewModelAssistedFactory<AddEditTaskViewModel> {
  private final Provider<IAddEditTaskRepository> repo;

  @Inject
  AddEditTaskViewModel_AssistedFactory(Provider<IAddEditTaskRepository> repo) {
    this.repo = repo;
  }

  @Override
  public AddEditTaskViewModel create(SavedStateHandle handle) {
    return new AddEditTaskViewModel(repo.get());
  }
}

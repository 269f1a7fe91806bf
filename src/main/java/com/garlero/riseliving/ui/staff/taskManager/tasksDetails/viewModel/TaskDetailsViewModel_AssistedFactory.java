/*
 * Creates TaskDetailsViewModel from the Application and the task details repository. Both are held
 * as Providers and resolved only when create runs, so every view model gets the instances the
 * bindings supply at that moment.
 */
package com.garlero.riseliving.ui.staff.taskManager.tasksDetails.viewModel;

import android.app.Application;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.staff.taskManager.tasksDetails.repository.ITaskDetailsRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class TaskDetailsViewModel_AssistedFactory implements ViewModelAssistedFactory<TaskDetailsViewModel> {
  private final Provider<Application> context;

  private final Provider<ITaskDetailsRepository> repo;

  @Inject
  TaskDetailsViewModel_AssistedFactory(Provider<Application> context,
      Provider<ITaskDetailsRepository> repo) {
    this.context = context;
    this.repo = repo;
  }

  @Override
  public TaskDetailsViewModel create(SavedStateHandle handle) {
    return new TaskDetailsViewModel(context.get(), repo.get());
  }
}

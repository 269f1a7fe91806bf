/*
 * Creates TaskListViewModel from the Application and the task list repository. Both are held as
 * Providers and resolved only when create runs, so each view model gets the instances the bindings
 * give at that moment.
 */
package com.garlero.riseliving.ui.staff.taskManager.taskList.viewModel;

import android.app.Application;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.staff.taskManager.taskList.repository.ITaskListRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class TaskListViewModel_AssistedFactory implements ViewModelAssistedFactory<TaskListViewModel> {
  private final Provider<Application> context;

  private final Provider<ITaskListRepository> repo;

  @Inject
  TaskListViewModel_AssistedFactory(Provider<Application> context,
      Provider<ITaskListRepository> repo) {
    this.context = context;
    this.repo = repo;
  }

  @Override
  public TaskListViewModel create(SavedStateHandle handle) {
    return new TaskListViewModel(context.get(), repo.get());
  }
}

/*
 * Creates a SharedTaskViewModel that draws on four task repositories: shared tasks, complete task,
 * add/edit task and task details. Each repository arrives as a provider and is resolved only
 * inside create, so building this factory does not build any repository. Every create call
 * resolves all four providers again.
 */
package com.garlero.riseliving.ui.staff.taskManager.sharedTasks.sharedViewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.staff.taskManager.addTask.repository.IAddEditTaskRepository;
import com.garlero.riseliving.ui.staff.taskManager.completeTask.repository.ICompleteTaskRepository;
import com.garlero.riseliving.ui.staff.taskManager.sharedTasks.sharedRepository.ISharedTaskRespository;
import com.garlero.riseliving.ui.staff.taskManager.tasksDetails.repository.ITaskDetailsRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SharedTaskViewModel_AssistedFactory implements ViewModelAssistedFactory<SharedTaskViewModel> {
  private final Provider<ISharedTaskRespository> sharedTaskRepo;

  private final Provider<ICompleteTaskRepository> completeTaskRepo;

  private final Provider<IAddEditTaskRepository> addEditTaskRepo;

  private final Provider<ITaskDetailsRepository> taskDetailRepo;

  @Inject
  SharedTaskViewModel_AssistedFactory(Provider<ISharedTaskRespository> sharedTaskRepo,
      Provider<ICompleteTaskRepository> completeTaskRepo,
      Provider<IAddEditTaskRepository> addEditTaskRepo,
      Provider<ITaskDetailsRepository> taskDetailRepo) {
    this.sharedTaskRepo = sharedTaskRepo;
    this.completeTaskRepo = completeTaskRepo;
    this.addEditTaskRepo = addEditTaskRepo;
    this.taskDetailRepo = taskDetailRepo;
  }

  @Override
  public SharedTaskViewModel create(SavedStateHandle handle) {
    // Providers are resolved left to right, in the constructor's order: shared, complete,
    // add/edit, task details. Because all four interface types differ, a swapped pair would fail
    // to compile. The SavedStateHandle is not passed on.
    return new SharedTaskViewModel(sharedTaskRepo.get(), completeTaskRepo.get(), addEditTaskRepo.get(), taskDetailRepo.get());
  }
}

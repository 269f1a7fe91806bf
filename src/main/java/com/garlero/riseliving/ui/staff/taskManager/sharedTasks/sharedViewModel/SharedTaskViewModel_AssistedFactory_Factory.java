/*
 * Dagger factory for SharedTaskViewModel_AssistedFactory, holding one provider for each repository
 * the shared task view model needs. get passes the four stored providers to newInstance, which
 * constructs a new assisted factory, and create builds this factory from the same four providers.
 * No repository is resolved anywhere in this class, so getting an assisted factory stays cheap and
 * repository creation waits until the view model is made.
 */
package com.garlero.riseliving.ui.staff.taskManager.sharedTasks.sharedViewModel;

import com.garlero.riseliving.ui.staff.taskManager.addTask.repository.IAddEditTaskRepository;
import com.garlero.riseliving.ui.staff.taskManager.completeTask.repository.ICompleteTaskRepository;
import com.garlero.riseliving.ui.staff.taskManager.sharedTasks.sharedRepository.ISharedTaskRespository;
import com.garlero.riseliving.ui.staff.taskManager.tasksDetails.repository.ITaskDetailsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedTaskViewModel_AssistedFactory_Factory implements Factory<SharedTaskViewModel_AssistedFactory> {
  /**
   * The four provider fields are set once in the constructor and never change. Every assisted
   * factory this instance returns shares them.
   */
  private final Provider<ISharedTaskRespository> sharedTaskRepoProvider;

  private final Provider<ICompleteTaskRepository> completeTaskRepoProvider;

  private final Provider<IAddEditTaskRepository> addEditTaskRepoProvider;

  private final Provider<ITaskDetailsRepository> taskDetailRepoProvider;

  public SharedTaskViewModel_AssistedFactory_Factory(
      Provider<ISharedTaskRespository> sharedTaskRepoProvider,
      Provider<ICompleteTaskRepository> completeTaskRepoProvider,
      Provider<IAddEditTaskRepository> addEditTaskRepoProvider,
      Provider<ITaskDetailsRepository> taskDetailRepoProvider) {
    this.sharedTaskRepoProvider = sharedTaskRepoProvider;
    this.completeTaskRepoProvider = completeTaskRepoProvider;
    this.addEditTaskRepoProvider = addEditTaskRepoProvider;
    this.taskDetailRepoProvider = taskDetailRepoProvider;
  }

  @Override
  public SharedTaskViewModel_AssistedFactory get() {
    // Every call returns a distinct assisted factory, but all of them hold the same provider
    // objects.
    return newInstance(sharedTaskRepoProvider, completeTaskRepoProvider, addEditTaskRepoProvider, taskDetailRepoProvider);
  }

  public static SharedTaskViewModel_AssistedFactory_Factory create(
      Provider<ISharedTaskRespository> sharedTaskRepoProvider,
      Provider<ICompleteTaskRepository> completeTaskRepoProvider,
      Provider<IAddEditTaskRepository> addEditTaskRepoProvider,
      Provider<ITaskDetailsRepository> taskDetailRepoProvider) {
    return new SharedTaskViewModel_AssistedFactory_Factory(sharedTaskRepoProvider, completeTaskRepoProvider, addEditTaskRepoProvider, taskDetailRepoProvider);
  }

  /**
   * Parameter order is shared task, complete task, add/edit task, task details, matching the
   * assisted factory's constructor.
   */
  public static SharedTaskViewModel_AssistedFactory newInstance(
      Provider<ISharedTaskRespository> sharedTaskRepoProvider,
      Provider<ICompleteTaskRepository> completeTaskRepoProvider,
      Provider<IAddEditTaskRepository> addEditTaskRepoProvider,
      Provider<ITaskDetailsRepository> taskDetailRepoProvider) {
    return new SharedTaskViewModel_AssistedFactory(sharedTaskRepoProvider, completeTaskRepoProvider, addEditTaskRepoProvider, taskDetailRepoProvider);
  }
}

/*
 * A Dagger factory for TaskListViewModel_AssistedFactory that holds Providers for the Application
 * and the repository. get, the static newInstance and the wrapper made by create all pass the
 * Providers on unresolved, so neither dependency is built until a view model is created.
 */
package com.garlero.riseliving.ui.staff.taskManager.taskList.viewModel;

import android.app.Application;

import com.garlero.riseliving.ui.staff.taskManager.taskList.repository.ITaskListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskListViewModel_AssistedFactory_Factory implements Factory<TaskListViewModel_AssistedFactory> {
  private final Provider<Application> contextProvider;

  private final Provider<ITaskListRepository> repoProvider;

  public TaskListViewModel_AssistedFactory_Factory(
      Provider<Application> contextProvider,
      Provider<ITaskListRepository> repoProvider) {
    this.contextProvider = contextProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public TaskListViewModel_AssistedFactory get() {
    // Returns a new assisted factory on every call, each sharing the same two Providers.
    return newInstance(contextProvider, repoProvider);
  }

  public static TaskListViewModel_AssistedFactory_Factory create(
      Provider<Application> contextProvider,
      Provider<ITaskListRepository> repoProvider) {
    return new TaskListViewModel_AssistedFactory_Factory(contextProvider, repoProvider);
  }

  public static TaskListViewModel_AssistedFactory newInstance(
      Provider<Application> contextProvider,
      Provider<ITaskListRepository> repoProvider) {
    return new TaskListViewModel_AssistedFactory(contextProvider, repoProvider);
  }
}

/*
 * A Dagger factory for TaskDetailsViewModel_AssistedFactory that holds Providers for the
 * Application and the details repository. get, the static newInstance and the wrapper made by
 * create all pass them on unresolved, so neither is built until a view model is created.
 */
package com.garlero.riseliving.ui.staff.taskManager.tasksDetails.viewModel;

import android.app.Application;

import com.garlero.riseliving.ui.staff.taskManager.tasksDetails.repository.ITaskDetailsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskDetailsViewModel_AssistedFactory_Factory implements Factory<TaskDetailsViewModel_AssistedFactory> {
  private final Provider<Application> contextProvider;

  private final Provider<ITaskDetailsRepository> repoProvider;

  public TaskDetailsViewModel_AssistedFactory_Factory(
      Provider<Application> contextProvider,
      Provider<ITaskDetailsRepository> repoProvider) {
    this.contextProvider = contextProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public TaskDetailsViewModel_AssistedFactory get() {
    // Returns a new assisted factory on every call, each sharing the same two Providers.
    return newInstance(contextProvider, repoProvider);
  }

  public static TaskDetailsViewModel_AssistedFactory_Factory create(
      Provider<Application> contextProvider,
      Provider<ITaskDetailsRepository> repoProvider) {
    return new TaskDetailsViewModel_AssistedFactory_Factory(contextProvider, repoProvider);
  }

  public static TaskDetailsViewModel_AssistedFactory newInstance(
      Provider<Application> contextProvider,
      Provider<ITaskDetailsRepository> repoProvider) {
    return new TaskDetailsViewModel_AssistedFactory(contextProvider, repoProvider);
  }
}

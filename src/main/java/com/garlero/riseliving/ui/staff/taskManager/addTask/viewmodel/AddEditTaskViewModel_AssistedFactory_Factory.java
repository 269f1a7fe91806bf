/*
 * A Dagger factory for AddEditTaskViewModel_AssistedFactory. get and the static newInstance both
 * pass on the repository Provider itself rather than a resolved repository, so nothing is resolved
 * until a view model is created. create wraps a Provider in a reusable factory.
 */
package com.garlero.riseliving.ui.staff.taskManager.addTask.viewmodel;


import com.garlero.riseliving.ui.staff.taskManager.addTask.repository.IAddEditTaskRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddEditTaskViewModel_AssistedFactory_Factory implements Factory<AddEditTaskViewModel_AssistedFactory> {
  private final Provider<IAddEditTaskRepository> repoProvider;

  public AddEditTaskViewModel_AssistedFactory_Factory(
      Provider<IAddEditTaskRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public AddEditTaskViewModel_AssistedFactory get() {
    return newInstance(repoProvider);
  }

  public static AddEditTaskViewModel_AssistedFactory_Factory create(
      Provider<IAddEditTaskRepository> repoProvider) {
    return new AddEditTaskViewModel_AssistedFactory_Factory(repoProvider);
  }

  public static AddEditTaskViewModel_AssistedFactory newInstance(
      Provider<IAddEditTaskRepository> repoProvider) {
    return new AddEditTaskViewModel_AssistedFactory(repoProvider);
  }
}

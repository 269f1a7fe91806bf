/*
 * Produces CompleteTaskViewModel_AssistedFactory objects for Dagger from a single
 * ICompleteTaskRepository provider. get and the static newInstance both construct a new assisted
 * factory, while create builds this factory around a provider.
 */
package com.garlero.riseliving.ui.staff.taskManager.completeTask.viewModel;

import com.garlero.riseliving.ui.staff.taskManager.completeTask.repository.ICompleteTaskRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompleteTaskViewModel_AssistedFactory_Factory implements Factory<CompleteTaskViewModel_AssistedFactory> {
  private final Provider<ICompleteTaskRepository> repoProvider;

  public CompleteTaskViewModel_AssistedFactory_Factory(
      Provider<ICompleteTaskRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public CompleteTaskViewModel_AssistedFactory get() {
    // The provider is passed through unresolved, so obtaining the assisted factory does not yet
    // build a repository.
    return newInstance(repoProvider);
  }

  public static CompleteTaskViewModel_AssistedFactory_Factory create(
      Provider<ICompleteTaskRepository> repoProvider) {
    return new CompleteTaskViewModel_AssistedFactory_Factory(repoProvider);
  }

  public static CompleteTaskViewModel_AssistedFactory newInstance(
      Provider<ICompleteTaskRepository> repoProvider) {
    return new CompleteTaskViewModel_AssistedFactory(repoProvider);
  }
}

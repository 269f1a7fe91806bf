/*
 * Dagger Factory that makes a new WorkorderManagerViewModel_AssistedFactory on every get. It
 * passes the repository provider itself, so a repository is requested only when a view model is
 * created.
 */
package com.garlero.riseliving.ui.staff.workordersManager.workorderDetails;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkorderManagerViewModel_AssistedFactory_Factory implements Factory<WorkorderManagerViewModel_AssistedFactory> {
  private final Provider<IWorkorderManagerRepository> repoProvider;

  public WorkorderManagerViewModel_AssistedFactory_Factory(
      Provider<IWorkorderManagerRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public WorkorderManagerViewModel_AssistedFactory get() {
    return newInstance(repoProvider);
  }

  public static WorkorderManagerViewModel_AssistedFactory_Factory create(
      Provider<IWorkorderManagerRepository> repoProvider) {
    return new WorkorderManagerViewModel_AssistedFactory_Factory(repoProvider);
  }

  /**
   * Shared by get and by callers that hold a provider but not this factory.
   */
  public static WorkorderManagerViewModel_AssistedFactory newInstance(
      Provider<IWorkorderManagerRepository> repoProvider) {
    return new WorkorderManagerViewModel_AssistedFactory(repoProvider);
  }
}

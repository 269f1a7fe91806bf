/*
 * Dagger factory for WorkOrderDetailViewModel_AssistedFactory. It keeps one repository provider
 * and hands that provider, unresolved, to each assisted factory it builds through get or
 * newInstance.
 */
package com.garlero.riseliving.ui.common.workOrderDetails.viewModel;

import com.garlero.riseliving.ui.common.workOrderDetails.repository.IWorkOrderDetailRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkOrderDetailViewModel_AssistedFactory_Factory implements Factory<WorkOrderDetailViewModel_AssistedFactory> {
  private final Provider<IWorkOrderDetailRepository> repoProvider;

  public WorkOrderDetailViewModel_AssistedFactory_Factory(
      Provider<IWorkOrderDetailRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public WorkOrderDetailViewModel_AssistedFactory get() {
    // Each get builds a new assisted factory, and the repository is still deferred until create
    // runs on it.
    return newInstance(repoProvider);
  }

  /**
   * Wraps a repository provider in a new instance of this factory.
   */
  public static WorkOrderDetailViewModel_AssistedFactory_Factory create(
      Provider<IWorkOrderDetailRepository> repoProvider) {
    return new WorkOrderDetailViewModel_AssistedFactory_Factory(repoProvider);
  }

  public static WorkOrderDetailViewModel_AssistedFactory newInstance(
      Provider<IWorkOrderDetailRepository> repoProvider) {
    return new WorkOrderDetailViewModel_AssistedFactory(repoProvider);
  }
}

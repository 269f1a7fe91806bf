/*
 * get and newInstance both wrap the same provider in a new assisted factory, so each call to get
 * yields a separate object. create builds this factory once around the provider.
 */
package com.garlero.riseliving.ui.resident.workorders.addWorkorder.viewModel;

import com.garlero.riseliving.ui.resident.workorders.addWorkorder.repository.WorkOrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a AddWorkOrderViewModel_AssistedFactory from its dependency providers.
 */
public final class AddWorkOrderViewModel_AssistedFactory_Factory implements Factory<AddWorkOrderViewModel_AssistedFactory> {
  private final Provider<WorkOrderRepository> workOrderRepositoryProvider;

  public AddWorkOrderViewModel_AssistedFactory_Factory(Provider<WorkOrderRepository> workOrderRepositoryProvider) {
    this.workOrderRepositoryProvider = workOrderRepositoryProvider;
  }

  @Override
  public AddWorkOrderViewModel_AssistedFactory get() {
    // Hands over the provider itself, so no repository is made until a view model is created.
    return newInstance(workOrderRepositoryProvider);
  }

  /**
   * Static entry point that builds this factory around the provider.
   */
  public static AddWorkOrderViewModel_AssistedFactory_Factory create(Provider<WorkOrderRepository> workOrderRepositoryProvider) {
    return new AddWorkOrderViewModel_AssistedFactory_Factory(workOrderRepositoryProvider);
  }

  public static AddWorkOrderViewModel_AssistedFactory newInstance(Provider<WorkOrderRepository> workOrderRepositoryProvider) {
    return new AddWorkOrderViewModel_AssistedFactory(workOrderRepositoryProvider);
  }
}

/*
 * create ignores the SavedStateHandle, since the view model takes only the repository. It calls
 * workOrderRepository.get() each time, so whether two view models share a repository depends on
 * how that provider is bound.
 */
package com.garlero.riseliving.ui.resident.workorders.addWorkorder.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.repository.WorkOrderRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds AddWorkOrderViewModel for the Hilt ViewModel factory, fetching its dependencies from their providers each
 * time a view model is created.
 */
public final class AddWorkOrderViewModel_AssistedFactory implements ViewModelAssistedFactory<AddWorkOrderViewModel> {
  private final Provider<WorkOrderRepository> workOrderRepository;

  /**
   * Package-private, so Dagger's factory in the same package can call it.
   */
  @Inject
  AddWorkOrderViewModel_AssistedFactory(Provider<WorkOrderRepository> workOrderRepository) {
    this.workOrderRepository = workOrderRepository;
  }

  @Override
  public AddWorkOrderViewModel create(SavedStateHandle handle) {
    return new AddWorkOrderViewModel(workOrderRepository.get());
  }
}

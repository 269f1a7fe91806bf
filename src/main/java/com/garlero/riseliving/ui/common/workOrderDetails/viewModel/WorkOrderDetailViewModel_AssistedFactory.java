/*
 * Creates a WorkOrderDetailViewModel on request from the Hilt view-model factory. Its
 * IWorkOrderDetailRepository is resolved from a provider only when create is called.
 */
package com.garlero.riseliving.ui.common.workOrderDetails.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.common.workOrderDetails.repository.IWorkOrderDetailRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class WorkOrderDetailViewModel_AssistedFactory implements ViewModelAssistedFactory<WorkOrderDetailViewModel> {
  private final Provider<IWorkOrderDetailRepository> repo;

  @Inject
  WorkOrderDetailViewModel_AssistedFactory(Provider<IWorkOrderDetailRepository> repo) {
    this.repo = repo;
  }

  @Override
  public WorkOrderDetailViewModel create(SavedStateHandle handle) {
    // The handle is not forwarded, so only the repository reaches the view model's constructor.
    return new WorkOrderDetailViewModel(repo.get());
  }
}

/*
 * Creates AddAssignmentsViewModel whenever the Hilt ViewModel factory asks for one. The repository
 * comes from an injected Provider.
 */
package com.garlero.riseliving.ui.common.assignments.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.common.assignments.repository.AssignmentsRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds AddAssignmentsViewModel for the Hilt ViewModel factory.
 */
public final class AddAssignmentsViewModel_AssistedFactory implements ViewModelAssistedFactory<AddAssignmentsViewModel> {
  private final Provider<AssignmentsRepository> assignmentsRepository;

  @Inject
  AddAssignmentsViewModel_AssistedFactory(Provider<AssignmentsRepository> assignmentsRepository) {
    this.assignmentsRepository = assignmentsRepository;
  }

  @Override
  public AddAssignmentsViewModel create(SavedStateHandle handle) {
    // The repository is taken from the Provider at each create rather than at injection. The
    // SavedStateHandle is not passed on.
    return new AddAssignmentsViewModel(assignmentsRepository.get());
  }
}

/*
 * Creates AssignmentsViewModel whenever the Hilt ViewModel factory asks for one. The repository
 * comes from an injected Provider.
 */
package com.garlero.riseliving.ui.common.assignments.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.common.assignments.repository.AssignmentsRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds AssignmentsViewModel for the Hilt ViewModel factory.
 */
public final class AssignmentsViewModel_AssistedFactory implements ViewModelAssistedFactory<AssignmentsViewModel> {
  private final Provider<AssignmentsRepository> assignmentsRepository;

  @Inject
  AssignmentsViewModel_AssistedFactory(Provider<AssignmentsRepository> assignmentsRepository) {
    this.assignmentsRepository = assignmentsRepository;
  }

  @Override
  public AssignmentsViewModel create(SavedStateHandle handle) {
    // The repository is taken from the Provider at each create. The SavedStateHandle is not passed
    // on.
    return new AssignmentsViewModel(assignmentsRepository.get());
  }
}

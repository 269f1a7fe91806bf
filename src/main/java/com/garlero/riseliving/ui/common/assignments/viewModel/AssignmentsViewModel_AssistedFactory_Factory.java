/*
 * Dagger Factory that builds the assisted factory from a repository Provider, through either
 * create and then get, or the static newInstance.
 */
package com.garlero.riseliving.ui.common.assignments.viewModel;

import com.garlero.riseliving.ui.common.assignments.repository.AssignmentsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a AssignmentsViewModel_AssistedFactory.
 */
public final class AssignmentsViewModel_AssistedFactory_Factory implements Factory<AssignmentsViewModel_AssistedFactory> {
  private final Provider<AssignmentsRepository> assignmentsRepositoryProvider;

  public AssignmentsViewModel_AssistedFactory_Factory(Provider<AssignmentsRepository> assignmentsRepositoryProvider) {
    this.assignmentsRepositoryProvider = assignmentsRepositoryProvider;
  }

  @Override
  public AssignmentsViewModel_AssistedFactory get() {
    // Passes the Provider itself, so no repository is made before a view model is.
    return newInstance(assignmentsRepositoryProvider);
  }

  /**
   * Static entry point that wraps a Provider in this Factory.
   */
  public static AssignmentsViewModel_AssistedFactory_Factory create(Provider<AssignmentsRepository> assignmentsRepositoryProvider) {
    return new AssignmentsViewModel_AssistedFactory_Factory(assignmentsRepositoryProvider);
  }

  public static AssignmentsViewModel_AssistedFactory newInstance(Provider<AssignmentsRepository> assignmentsRepositoryProvider) {
    return new AssignmentsViewModel_AssistedFactory(assignmentsRepositoryProvider);
  }
}

/*
 * Dagger Factory that builds the assisted factory from a repository Provider. Callers either make
 * an instance with create and then call get, or call the static newInstance directly.
 */
package com.garlero.riseliving.ui.common.assignments.viewModel;

import com.garlero.riseliving.ui.common.assignments.repository.AssignmentsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that makes a AddAssignmentsViewModel_AssistedFactory.
 */
public final class AddAssignmentsViewModel_AssistedFactory_Factory implements Factory<AddAssignmentsViewModel_AssistedFactory> {
  private final Provider<AssignmentsRepository> assignmentsRepositoryProvider;

  public AddAssignmentsViewModel_AssistedFactory_Factory(Provider<AssignmentsRepository> assignmentsRepositoryProvider) {
    this.assignmentsRepositoryProvider = assignmentsRepositoryProvider;
  }

  @Override
  public AddAssignmentsViewModel_AssistedFactory get() {
    // Passes the Provider itself, not provider.get(), so no repository is made until a view model
    // is created.
    return newInstance(assignmentsRepositoryProvider);
  }

  /**
   * Static entry point that wraps a Provider in this Factory.
   */
  public static AddAssignmentsViewModel_AssistedFactory_Factory create(Provider<AssignmentsRepository> assignmentsRepositoryProvider) {
    return new AddAssignmentsViewModel_AssistedFactory_Factory(assignmentsRepositoryProvider);
  }

  public static AddAssignmentsViewModel_AssistedFactory newInstance(Provider<AssignmentsRepository> assignmentsRepositoryProvider) {
    return new AddAssignmentsViewModel_AssistedFactory(assignmentsRepositoryProvider);
  }
}

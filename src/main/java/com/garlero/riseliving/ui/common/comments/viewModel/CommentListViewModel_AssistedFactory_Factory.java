/*
 * Supplies CommentListViewModel_AssistedFactory instances to Dagger from a CommentRepository
 * provider. get delegates to newInstance, and the static create wraps a provider in this factory
 * so a component can hold it.
 */
package com.garlero.riseliving.ui.common.comments.viewModel;

import com.garlero.riseliving.ui.common.comments.repository.CommentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentListViewModel_AssistedFactory_Factory implements Factory<CommentListViewModel_AssistedFactory> {
  private final Provider<CommentRepository> commentRepositoryProvider;

  public CommentListViewModel_AssistedFactory_Factory(
      Provider<CommentRepository> commentRepositoryProvider) {
    this.commentRepositoryProvider = commentRepositoryProvider;
  }

  @Override
  public CommentListViewModel_AssistedFactory get() {
    // The Provider itself is passed on, not a resolved repository, so no CommentRepository is
    // built until the assisted factory's create runs.
    return newInstance(commentRepositoryProvider);
  }

  public static CommentListViewModel_AssistedFactory_Factory create(
      Provider<CommentRepository> commentRepositoryProvider) {
    return new CommentListViewModel_AssistedFactory_Factory(commentRepositoryProvider);
  }

  /**
   * Lets a caller build the assisted factory from any provider without holding an instance of this
   * class.
   */
  public static CommentListViewModel_AssistedFactory newInstance(
      Provider<CommentRepository> commentRepositoryProvider) {
    return new CommentListViewModel_AssistedFactory(commentRepositoryProvider);
  }
}

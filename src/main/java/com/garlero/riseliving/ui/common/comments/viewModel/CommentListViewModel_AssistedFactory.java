/*
 * Builds a CommentListViewModel for the Hilt view-model factory. The CommentRepository is pulled
 * from its Provider only when create runs, not when this factory is injected.
 */
package com.garlero.riseliving.ui.common.comments.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.common.comments.repository.CommentRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class CommentListViewModel_AssistedFactory implements ViewModelAssistedFactory<CommentListViewModel> {
  private final Provider<CommentRepository> commentRepository;

  @Inject
  CommentListViewModel_AssistedFactory(Provider<CommentRepository> commentRepository) {
    this.commentRepository = commentRepository;
  }

  @Override
  public CommentListViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is accepted but not passed on, so the view model is built from the
    // repository alone.
    return new CommentListViewModel(commentRepository.get());
  }
}

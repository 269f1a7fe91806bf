/*
 * Gives the Hilt ViewModel factory a new EventCacheViewModel on each create call. The
 * SavedStateHandle goes unused because the view model takes no arguments.
 */
package com.garlero.riseliving.ui.common.events.list.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;

/**
 * Builds EventCacheViewModel for the Hilt ViewModel factory.
 */
public final class EventCacheViewModel_AssistedFactory implements ViewModelAssistedFactory<EventCacheViewModel> {

  @Inject
  EventCacheViewModel_AssistedFactory() {
  }

  @Override
  public EventCacheViewModel create(SavedStateHandle handle) {
    return new EventCacheViewModel();
  }
}

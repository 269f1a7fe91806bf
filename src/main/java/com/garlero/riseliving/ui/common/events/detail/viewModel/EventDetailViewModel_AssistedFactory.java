/*
 * Holds a provider rather than a repository, so the EventRepository is resolved only when create
 * builds a view model. The SavedStateHandle passed to create is not used.
 */
package com.garlero.riseliving.ui.common.events.detail.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.common.events.repository.EventRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds EventDetailViewModel for the Hilt ViewModel factory.
 */
public final class EventDetailViewModel_AssistedFactory implements ViewModelAssistedFactory<EventDetailViewModel> {
  private final Provider<EventRepository> eventRepository;

  @Inject
  EventDetailViewModel_AssistedFactory(Provider<EventRepository> eventRepository) {
    this.eventRepository = eventRepository;
  }

  @Override
  public EventDetailViewModel create(SavedStateHandle handle) {
    // Each call builds a fresh EventDetailViewModel.
    return new EventDetailViewModel(eventRepository.get());
  }
}

/*
 * Builds EventListViewModel when the Hilt ViewModel factory asks for one. The repository Provider
 * is read only inside create, once per ViewModel made.
 */
package com.garlero.riseliving.ui.common.events.list.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.common.events.repository.EventRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds EventListViewModel for the Hilt ViewModel factory.
 */
public final class EventListViewModel_AssistedFactory implements ViewModelAssistedFactory<EventListViewModel> {
  /**
   * Held as a Provider, so no EventRepository is obtained until the first ViewModel is built.
   */
  private final Provider<EventRepository> eventRepository;

  @Inject
  EventListViewModel_AssistedFactory(Provider<EventRepository> eventRepository) {
    this.eventRepository = eventRepository;
  }

  @Override
  public EventListViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle goes unused because the ViewModel's constructor takes only the
    // repository.
    return new EventListViewModel(eventRepository.get());
  }
}

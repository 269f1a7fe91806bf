/*
 * Connects Hilt's ViewModel factory to NotificationsViewModel's plain constructor. Dagger injects
 * this class with a Provider of NotificationsRepository, and create takes a repository from it
 * once for each new view model. The SavedStateHandle given to create is not passed on, because the
 * view model's constructor takes only the repository.
 */
package com.garlero.riseliving.ui.resident.notifications.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import com.garlero.riseliving.ui.resident.notifications.repository.NotificationsRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds NotificationsViewModel for the Hilt ViewModel factory, fetching its dependencies from their providers each
 * time a view model is created.
 */
public final class NotificationsViewModel_AssistedFactory implements ViewModelAssistedFactory<NotificationsViewModel> {
  private final Provider<NotificationsRepository> notificationsRepository;

  @Inject
  NotificationsViewModel_AssistedFactory(Provider<NotificationsRepository> notificationsRepository) {
    this.notificationsRepository = notificationsRepository;
  }

  @Override
  public NotificationsViewModel create(SavedStateHandle handle) {
    return new NotificationsViewModel(notificationsRepository.get());
  }
}

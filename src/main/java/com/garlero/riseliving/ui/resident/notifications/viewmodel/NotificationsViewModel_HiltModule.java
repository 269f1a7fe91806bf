/*
 * Dagger module that adds NotificationsViewModel_AssistedFactory to the multibound map of
 * ViewModelAssistedFactory through @Binds and @IntoMap, so no method body is needed. The
 * @StringKey must be kept equal to the view model's fully qualified name if the class is moved or
 * renamed.
 */
package com.garlero.riseliving.ui.resident.notifications.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under NotificationsViewModel's class name.
 */
@dagger.Module
public interface NotificationsViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.resident.notifications.viewmodel.NotificationsViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    NotificationsViewModel_AssistedFactory factory);
}

/*
 * Places SharedTaskViewModel_AssistedFactory in Dagger's map of view-model assisted factories. It
 * is keyed by SharedTaskViewModel's fully qualified class name, which is how the Hilt view-model
 * factory finds the right creator for that view model.
 */
package com.garlero.riseliving.ui.staff.taskManager.sharedTasks.sharedViewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SharedTaskViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.staff.taskManager.sharedTasks.sharedViewModel.SharedTaskViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    SharedTaskViewModel_AssistedFactory factory);
}

/*
 * Registers TaskDetailsViewModel_AssistedFactory in a Dagger map of view model factories. The key
 * is the view model's full class name written as a string literal, so it must match the class
 * exactly.
 */
package com.garlero.riseliving.ui.staff.taskManager.tasksDetails.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface TaskDetailsViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.staff.taskManager.tasksDetails.viewModel.TaskDetailsViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    TaskDetailsViewModel_AssistedFactory factory);
}

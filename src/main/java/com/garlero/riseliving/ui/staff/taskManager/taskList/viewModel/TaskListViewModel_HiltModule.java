/*
 * Registers TaskListViewModel_AssistedFactory in a Dagger map of view model factories. The key is
 * the view model's full class name written as a string literal, so it has to match the class.
 */
package com.garlero.riseliving.ui.staff.taskManager.taskList.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface TaskListViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.staff.taskManager.taskList.viewModel.TaskListViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    TaskListViewModel_AssistedFactory factory);
}

/*
 * Registers AddEditTaskViewModel_AssistedFactory in a Dagger map of view model factories. The key
 * is the view model's full class name written as a string literal, so it has to match the class.
 */
package com.garlero.riseliving.ui.staff.taskManager.addTask.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface AddEditTaskViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.staff.taskManager.addTask.viewmodel.AddEditTaskViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    AddEditTaskViewModel_AssistedFactory factory);
}

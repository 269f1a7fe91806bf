/*
 * Binds CompleteTaskViewModel_AssistedFactory into Dagger's map of view-model assisted factories.
 * The key is CompleteTaskViewModel's fully qualified class name, so the Hilt view-model factory
 * can look it up by that name.
 */
package com.garlero.riseliving.ui.staff.taskManager.completeTask.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface CompleteTaskViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.staff.taskManager.completeTask.viewModel.CompleteTaskViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    CompleteTaskViewModel_AssistedFactory factory);
}

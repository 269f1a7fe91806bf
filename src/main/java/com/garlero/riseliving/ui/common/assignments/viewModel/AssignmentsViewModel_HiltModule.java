/*
 * Dagger module that binds the assisted factory into the multibound map of ViewModel factories.
 */
package com.garlero.riseliving.ui.common.assignments.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under AssignmentsViewModel's class name.
 */
@dagger.Module
public interface AssignmentsViewModel_HiltModule {
  /**
   * The key must equal the view model's full class name for the lookup to find this factory.
   */
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.common.assignments.viewModel.AssignmentsViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(AssignmentsViewModel_AssistedFactory factory);
}

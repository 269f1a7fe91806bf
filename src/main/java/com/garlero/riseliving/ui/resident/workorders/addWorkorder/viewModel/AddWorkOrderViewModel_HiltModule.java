/*
 * The interface holds no code; Dagger reads the annotations on bind and adds a map entry from the
 * key to the assisted factory.
 */
package com.garlero.riseliving.ui.resident.workorders.addWorkorder.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under AddWorkOrderViewModel's class name.
 */
@dagger.Module
public interface AddWorkOrderViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.resident.workorders.addWorkorder.viewModel.AddWorkOrderViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    AddWorkOrderViewModel_AssistedFactory factory);
}

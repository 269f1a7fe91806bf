/*
 * Binds the assisted factory into Dagger's multibound map of view model factories. The map key is
 * WorkorderManagerViewModel's fully qualified class name.
 */
package com.garlero.riseliving.ui.staff.workordersManager.workorderDetails;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface WorkorderManagerViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.WorkorderManagerViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    WorkorderManagerViewModel_AssistedFactory factory);
}

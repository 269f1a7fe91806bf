/*
 * Binds SelectUnitViewModel_AssistedFactory into the map of view-model factories, keyed by
 * SelectUnitViewModel's fully qualified class name, so the factory is looked up under that string.
 */
package com.garlero.riseliving.ui.staff.common.selectUnit.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SelectUnitViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.staff.common.selectUnit.viewModel.SelectUnitViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    SelectUnitViewModel_AssistedFactory factory);
}

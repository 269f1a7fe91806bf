/*
 * Registers AddEditEventViewModel_AssistedFactory in the multibound map of view model factories.
 * The key is a plain string, so it must stay equal to the view model's fully qualified name if
 * that class is renamed or moved.
 */
package com.garlero.riseliving.ui.resident.events.addEvent.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under AddEditEventViewModel's class name.
 */
@dagger.Module
public interface AddEditEventViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.resident.events.addEvent.viewmodel.AddEditEventViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    AddEditEventViewModel_AssistedFactory factory);
}

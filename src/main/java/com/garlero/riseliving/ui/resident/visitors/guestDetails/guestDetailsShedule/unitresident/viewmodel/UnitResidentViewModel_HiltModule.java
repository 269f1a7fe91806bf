/*
 * Binds UnitResidentViewModel_AssistedFactory into the map of ViewModel factories. The map key is
 * the ViewModel's full class name as a plain string. Moving or renaming UnitResidentViewModel
 * without changing this key leaves it with no factory.
 */
package com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule.unitresident.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under UnitResidentViewModel's class name.
 */
@dagger.Module
public interface UnitResidentViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule.unitresident.viewmodel.UnitResidentViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    UnitResidentViewModel_AssistedFactory factory);
}

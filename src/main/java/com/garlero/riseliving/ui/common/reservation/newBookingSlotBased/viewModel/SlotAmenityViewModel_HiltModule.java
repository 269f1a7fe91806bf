/*
 * Adds SlotAmenityViewModel_AssistedFactory to the multibound map of ViewModel factories.
 */
package com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under SlotAmenityViewModel's class name.
 */
@dagger.Module
public interface SlotAmenityViewModel_HiltModule {
  /**
   * The string key has to match SlotAmenityViewModel's full class name, which is what the map is
   * searched by; moving or renaming the class means updating the key.
   */
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.viewModel.SlotAmenityViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(SlotAmenityViewModel_AssistedFactory factory);
}

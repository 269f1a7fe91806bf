/*
 * Registers DailyAmenityViewModel_AssistedFactory in the multibound map of ViewModel factories.
 */
package com.garlero.riseliving.ui.common.reservation.newBookingDaily.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under DailyAmenityViewModel's class name.
 */
@dagger.Module
public interface DailyAmenityViewModel_HiltModule {
  /**
   * The key must equal the ViewModel's full class name, because the map is looked up by it; a
   * renamed or moved class needs the key changed.
   */
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.common.reservation.newBookingDaily.viewModel.DailyAmenityViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(DailyAmenityViewModel_AssistedFactory factory);
}

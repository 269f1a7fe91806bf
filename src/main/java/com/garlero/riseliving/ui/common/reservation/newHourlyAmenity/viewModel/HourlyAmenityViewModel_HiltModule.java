/*
 * Enters HourlyAmenityViewModel_AssistedFactory into the multibound map of ViewModel factories.
 */
package com.garlero.riseliving.ui.common.reservation.newHourlyAmenity.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under HourlyAmenityViewModel's class name.
 */
@dagger.Module
public interface HourlyAmenityViewModel_HiltModule {
  /**
   * The key must stay equal to HourlyAmenityViewModel's full class name, the name the map is
   * looked up by; if the class is moved or renamed, the key must follow.
   */
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.common.reservation.newHourlyAmenity.viewModel.HourlyAmenityViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(HourlyAmenityViewModel_AssistedFactory factory);
}

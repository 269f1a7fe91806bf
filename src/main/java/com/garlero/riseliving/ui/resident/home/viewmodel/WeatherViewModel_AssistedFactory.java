/*
 * Supplies WeatherViewModel instances to the ViewModel factory map filled by
 * WeatherViewModel_HiltModule. It keeps a repository provider and asks it once for each view model
 * it creates.
 */
package com.garlero.riseliving.ui.resident.home.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import com.garlero.riseliving.ui.resident.home.repository.HomeRepository;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds WeatherViewModel for the Hilt ViewModel factory, fetching its dependencies from their providers each
 * time a view model is created.
 */
public final class WeatherViewModel_AssistedFactory implements ViewModelAssistedFactory<WeatherViewModel> {
  private final Provider<HomeRepository> homeRepository;

  @Inject
  WeatherViewModel_AssistedFactory(Provider<HomeRepository> homeRepository) {
    this.homeRepository = homeRepository;
  }

  @Override
  public WeatherViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is not passed on, because the view model takes only the repository.
    return new WeatherViewModel(homeRepository.get());
  }
}

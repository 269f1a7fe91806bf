/*
 * Creates SelectUnitViewModel for the Hilt view-model factory, taking a UnitListRepository from
 * its provider on every create call. The SavedStateHandle is not passed on to the view model.
 */
package com.garlero.riseliving.ui.staff.common.selectUnit.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garlero.riseliving.ui.staff.common.selectUnit.repository.UnitListRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SelectUnitViewModel_AssistedFactory implements ViewModelAssistedFactory<SelectUnitViewModel> {
  private final Provider<UnitListRepository> unitListRepository;

  @Inject
  SelectUnitViewModel_AssistedFactory(Provider<UnitListRepository> unitListRepository) {
    this.unitListRepository = unitListRepository;
  }

  @Override
  public SelectUnitViewModel create(SavedStateHandle handle) {
    return new SelectUnitViewModel(unitListRepository.get());
  }
}

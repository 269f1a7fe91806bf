/*
 * The map key is a plain string. If SaltoSvnViewModel is moved or renamed, this literal must
 * change with it, because nothing ties the string to the class and the lookup would find no
 * factory.
 */
package com.garlero.riseliving.ui.resident.automation.saltoSvn.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under SaltoSvnViewModel's class name.
 */
@dagger.Module
public interface SaltoSvnViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.resident.automation.saltoSvn.viewModel.SaltoSvnViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    SaltoSvnViewModel_AssistedFactory factory);
}

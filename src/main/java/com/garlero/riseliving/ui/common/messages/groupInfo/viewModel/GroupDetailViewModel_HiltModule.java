/*
 * Binds the assisted factory into a map keyed by a class-name string. The ViewModel factory looks
 * up GroupDetailViewModel's builder under that key.
 */
package com.garlero.riseliving.ui.common.messages.groupInfo.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under GroupDetailViewModel's class name.
 */
@dagger.Module
public interface GroupDetailViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.common.messages.groupInfo.viewModel.GroupDetailViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(GroupDetailViewModel_AssistedFactory factory);
}

/*
 * Binds the assisted factory into a map keyed by ChatListViewModel's fully qualified name, so the
 * ViewModel factory can find the builder for that class.
 */
package com.garlero.riseliving.ui.common.messages.viewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Puts the assisted factory into the ViewModel factory map under ChatListViewModel's class name.
 */
@dagger.Module
public interface ChatListViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garlero.riseliving.ui.common.messages.viewModel.ChatListViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(ChatListViewModel_AssistedFactory factory);
}

/*
 * Factory for FeatureViewModel_AssistedFactory. get and newInstance each return a new assisted
 * factory that wraps the same repository provider without calling it, so no FeatureRepository is
 * built until a ViewModel is created. create is the static way to wrap a provider in this factory.
 */
package com.garlero.riseliving.ui.staff.features.viewModel;


import com.garlero.riseliving.ui.staff.features.repository.FeatureRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureViewModel_AssistedFactory_Factory implements Factory<FeatureViewModel_AssistedFactory> {
  private final Provider<FeatureRepository> featureRepositoryProvider;

  public FeatureViewModel_AssistedFactory_Factory(
      Provider<FeatureRepository> featureRepositoryProvider) {
    this.featureRepositoryProvider = featureRepositoryProvider;
  }

  @Override
  public FeatureViewModel_AssistedFactory get() {
    return newInstance(featureRepositoryProvider);
  }

  public static FeatureViewModel_AssistedFactory_Factory create(
      Provider<FeatureRepository> featureRepositoryProvider) {
    return new FeatureViewModel_AssistedFactory_Factory(featureRepositoryProvider);
  }

  public static FeatureViewModel_AssistedFactory newInstance(
      Provider<FeatureRepository> featureRepositoryProvider) {
    return new FeatureViewModel_AssistedFactory(featureRepositoryProvider);
  }
}

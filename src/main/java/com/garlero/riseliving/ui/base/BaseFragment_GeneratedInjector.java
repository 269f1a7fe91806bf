/*
 * Hilt_BaseFragment.inject casts the fragment's component to this interface and calls its one
 * method on the first onAttach, which sets mRealm, dataManager, dbHelper and serverAPI.
 */
package com.garlero.riseliving.ui.base;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point that the FragmentC component implements, so it can fill BaseFragment's @Inject fields.
 */
@OriginatingElement(
    topLevelClass = BaseFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BaseFragment_GeneratedInjector {
  void injectBaseFragment(BaseFragment baseFragment);
}

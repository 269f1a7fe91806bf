/*
 * Hilt_BaseFragmentNew.inject casts the fragment's component to this interface and calls its one
 * method on the first onAttach, setting BaseFragmentNew's @Inject fields.
 */
package com.garlero.riseliving.ui.base;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point that the FragmentC component implements, so it can fill BaseFragmentNew's @Inject fields.
 */
@OriginatingElement(
    topLevelClass = BaseFragmentNew.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BaseFragmentNew_GeneratedInjector {
  void injectBaseFragmentNew(BaseFragmentNew baseFragmentNew);
}

/*
 * Declares the single method a fragment component uses to inject PackageLocationByFragment.
 */
package com.garlero.riseliving.ui.staff.packageDetails;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point that the FragmentC component implements, so it can fill PackageLocationByFragment's @Inject fields.
 */
@OriginatingElement(
    topLevelClass = PackageLocationByFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PackageLocationByFragment_GeneratedInjector {
  void injectPackageLocationByFragment(PackageLocationByFragment packageLocationByFragment);
}

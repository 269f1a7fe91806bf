/*
 * Declares the call Hilt_AppUpgradeBottomSheet.inject makes on the fragment component, after
 * casting the component to this interface, to fill dataManager.
 */
package com.garlero.riseliving.ui.common.bottomSheet;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point that the FragmentC component implements, so it can fill AppUpgradeBottomSheet's @Inject fields.
 */
@OriginatingElement(
    topLevelClass = AppUpgradeBottomSheet.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AppUpgradeBottomSheet_GeneratedInjector {
  void injectAppUpgradeBottomSheet(AppUpgradeBottomSheet appUpgradeBottomSheet);
}

/*
 * Installed in ApplicationComponent, so the receiver's dataManager comes from the application-wide
 * bindings. OriginatingElement ties this interface to GPSLocationReceiver, so both must move or be
 * renamed together.
 */
package com.garlero.riseliving.ui.common.receiver;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ApplicationComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point that ApplicationC implements, so the component can fill GPSLocationReceiver's @Inject fields.
 */
@OriginatingElement(
    topLevelClass = GPSLocationReceiver.class
)
@GeneratedEntryPoint
@InstallIn(ApplicationComponent.class)
public interface GPSLocationReceiver_GeneratedInjector {
  void injectGPSLocationReceiver(GPSLocationReceiver gPSLocationReceiver);
}

/*
 * Declares the injection call the service component exposes. Hilt_RiseBeaconService.inject casts
 * the component to this interface and calls it with the service.
 */
package com.garlero.riseliving.ui.common.beacon;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point that ServiceC implements, so the component can fill RiseBeaconService's @Inject
 * fields.
 */
@OriginatingElement(
    topLevelClass = RiseBeaconService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface RiseBeaconService_GeneratedInjector {
  void injectRiseBeaconService(RiseBeaconService riseBeaconService);
}

// Stand-in for the Datadog SDK (a monitoring service, not rebuilt here): sends nothing; see README.
package com.datadog.android.rum.tracking;

public final class MixedViewTrackingStrategy {
  public MixedViewTrackingStrategy(boolean trackExtras) {}
}

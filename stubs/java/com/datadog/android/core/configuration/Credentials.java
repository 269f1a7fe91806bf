// Stand-in for the Datadog SDK (a monitoring service, not rebuilt here): sends nothing; see README.
package com.datadog.android.core.configuration;

public final class Credentials {
  public Credentials(String clientToken, String envName, String variant, String rumApplicationId, String serviceName) {}
}

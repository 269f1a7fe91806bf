// Stand-in for the Datadog SDK (a monitoring service, not rebuilt here): sends nothing; see README.
package com.datadog.android.core.configuration;

import com.datadog.android.rum.tracking.MixedViewTrackingStrategy;
import java.util.List;

public final class Configuration {
  public static final class Builder {
    public Builder(boolean logsEnabled, boolean tracesEnabled, boolean crashReportsEnabled, boolean rumEnabled) {}

    public Builder useViewTrackingStrategy(MixedViewTrackingStrategy strategy) { return this; }

    public Builder setFirstPartyHosts(List<String> hosts) { return this; }

    public Configuration build() { return new Configuration(); }
  }
}

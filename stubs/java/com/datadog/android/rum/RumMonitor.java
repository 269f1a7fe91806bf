// Stand-in for the Datadog SDK (a monitoring service, not rebuilt here): sends nothing; see README.
package com.datadog.android.rum;

public class RumMonitor {
  public static final class Builder {
    public Builder sampleRumSessions(float percentage) { return this; }

    public RumMonitor build() { return new RumMonitor(); }
  }
}

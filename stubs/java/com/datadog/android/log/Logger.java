// Stand-in for the Datadog SDK (a monitoring service, not rebuilt here): sends nothing; see README.
package com.datadog.android.log;

import android.util.Log;
import java.util.Map;

/** Writes to logcat when enabled; nothing leaves the device. */
public final class Logger {
  private final String name;
  private final boolean logcat;

  private Logger(String name, boolean logcat) {
    this.name = name;
    this.logcat = logcat;
  }

  /**
   * The attributes are dropped here, while Datadog's Logger attaches them to the log it sends;
   * only the message and the stack trace reach logcat.
   */
  public void log(int priority, String message, Throwable throwable, Map<String, ?> attributes) {
    if (logcat) Log.println(priority, name, throwable == null ? message : message + "\n" + Log.getStackTraceString(throwable));
  }

  public void e(String message, Throwable throwable, Map<String, ?> attributes) {
    log(Log.ERROR, message, throwable, attributes);
  }

  public static final class Builder {
    private String name = "";
    private boolean logcat;

    public Builder setLoggerName(String loggerName) { name = loggerName; return this; }

    public Builder setNetworkInfoEnabled(boolean enabled) { return this; }

    public Builder setLogcatLogsEnabled(boolean enabled) { logcat = enabled; return this; }

    public Builder setDatadogLogsEnabled(boolean enabled) { return this; }

    public Builder setBundleWithRumEnabled(boolean enabled) { return this; }

    public Logger build() { return new Logger(name, logcat); }
  }
}

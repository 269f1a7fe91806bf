// Stand-in for the Datadog SDK (a monitoring service, not rebuilt here): sends nothing; see README.
package com.datadog.android.timber;

import com.datadog.android.log.Logger;
import timber.log.Timber;

public class DatadogTree extends Timber.Tree {
  private final Logger logger;

  public DatadogTree(Logger logger) {
    this.logger = logger;
  }

  @Override
  protected void log(int priority, String tag, String message, Throwable t) {
    logger.log(priority, message, t, null);
  }
}

// Stand-in for the Datadog SDK (a monitoring service, not rebuilt here): sends nothing; see README.
package com.datadog.android;

import android.content.Context;
import com.datadog.android.core.configuration.Configuration;
import com.datadog.android.core.configuration.Credentials;
import com.datadog.android.privacy.TrackingConsent;

public final class Datadog {
  private Datadog() {}

  public static void initialize(Context context, Credentials credentials, Configuration configuration, TrackingConsent consent) {}

  public static void setVerbosity(int level) {}

  public static void setUserInfo(String id, String name, String email) {}
}

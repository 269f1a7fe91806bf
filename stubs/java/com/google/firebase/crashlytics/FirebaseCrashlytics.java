// Stand-in for Firebase (a Google service, not rebuilt here); see README.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {
  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

  private FirebaseCrashlytics() {}

  public static FirebaseCrashlytics getInstance() { return INSTANCE; }

  /**
   * Ignored here; Crashlytics stores the setting.
   */
  public void setCrashlyticsCollectionEnabled(boolean enabled) {}
}

package com.garlero.riseliving;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.garlero.exchangeeq";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "exchangeeq";

  public static final int VERSION_CODE = 600828;

  public static final String VERSION_NAME = "21.09.200";

  public static final String MobileKeysVersionLib = "7.4.7";
}

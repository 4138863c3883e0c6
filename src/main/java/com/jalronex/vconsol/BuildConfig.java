package com.jalronex.vconsol;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.jalronex.imeet";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "imeet";

  public static final int VERSION_CODE = 29913812;

  public static final String VERSION_NAME = "v.25.0624.1125";
}

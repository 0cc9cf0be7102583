package com.welrelia.approval;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welrelia.approval";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.13.4";
  public static final int VERSION_CODE = 378;
}

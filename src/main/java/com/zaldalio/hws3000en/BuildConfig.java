package com.zaldalio.hws3000en;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zaldalio.hws3000en";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.2.0";
  public static final int VERSION_CODE = 4;
}

package us.zoom.core;

public final class BuildConfig {
  public static final int BUILD_TARGET = 0;
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final boolean LOG_ENABLE = true;
  public static final String KERNAL_VERSION = "5.11.3.7251";
  public static final String DISPLAY_VERSION = "5.11.3 (7251)";
  public static final String LIBRARY_PACKAGE_NAME = "us.zoom.core";
  public static final boolean IS_BUILD_FOR_SDK = true;
  public static final boolean IS_BUILD_FOR_ZR_PROJECT = false;
  public static final boolean SDK_FULL_LOG_ENABLE = false;
}

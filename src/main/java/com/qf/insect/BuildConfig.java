package com.qf.insect;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.qf.insect";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavors";
  public static final int VERSION_CODE = 57;
  public static final String VERSION_NAME = "2.2.6";
}

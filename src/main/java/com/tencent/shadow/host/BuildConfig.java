package com.tencent.shadow.host;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.mhonor.ntwmrxb";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 101;
  public static final boolean LOG_DEBUG = false;
  public static final String VERSION_NAME = "1.0.1";
}

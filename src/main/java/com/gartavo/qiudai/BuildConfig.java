package com.gartavo.qiudai;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valvavia.tita.daidai";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 129;
  public static final String VERSION_NAME = "3.5.6";
  public static final String BUILD_DATE = "2021年9月8日 下午5:34:53";
  public static final String SANYAN_APP_ID = "YOUR_SANYAN_APP_ID";
}

package com.melsanex.facelink;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.melsanex.facelink";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "appstore_xiaomi";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.2.4";
  public static final String URL_BASE = "${facelink.url.base}";
  public static final String FILE_BASE = "${facelink.file.base}";
  public static final String UPLOAD_BASE = "${facelink.upload.base}";
}

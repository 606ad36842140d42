package com.norsanor.quienesquien;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.norsanor.quienesquien";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "DomainProChatPro";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.1.3";
  public static final String DOMAIN = "https://portal.example";
  public static final String DOMAIN_CHAT = "https://chat.example";
  public static final int ROOT = 0;
  public static final int PLATFORM = 1;
  public static final int API_VERSION = 2;
}

package cn.talvano.gotake;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "cn.talvano.gotake";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.1";
  public static final String BUGLY_APPID = "YOUR_BUGLY_APPID";
  public static final boolean ISSETENV = false;
  public static final boolean LOG_DEBUG = true;
  public static final String H5_SERVER = "https://www.app-host.example/h5/";
  public static final String IMG_SERVER = "https://www.app-host.example";
  public static final String SERVER = "https://www.app-host.example";
  public static final String WEB_SERVER = "https://www.app-host.example";
}

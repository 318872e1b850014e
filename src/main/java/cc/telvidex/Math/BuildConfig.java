package cc.telvidex.Math;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cc.telvidex.Math";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 216;
  public static final String VERSION_NAME = "2.1.6";
  public static final String OAK = "YOUR_APP_KEY";
  public static final String UTSVersion = "38423444374637";
}

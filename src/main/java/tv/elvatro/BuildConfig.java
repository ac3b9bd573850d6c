package tv.elvatro;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "tv.elvatro";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googleNormal";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "7.0.1";
  // Field from product flavor: google
  public static final String FLAVOR_store = "google";
  // Field from product flavor: normal
  public static final String FLAVOR_type = "normal";
}

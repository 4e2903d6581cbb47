package selvirel.screen.mirroring.allsharecast;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "selvirel.screen.mirroring.allsharecast";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "3.2";
    public static final int VERSION_CODE = 24;
}

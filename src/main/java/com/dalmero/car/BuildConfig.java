package com.dalmero.car;

/**
 * Configuration constants for the build type (debug or release).
 */
public final class BuildConfig {
    /** The application identifier. */
    public final static String APPLICATION_ID = "com.dalmero.car";

    /** Base URL of the app. */
    public final static String BASE_URL = "https://host.example/app/";

    /**
     * The current build type.
     * For example "debug" or "release".
     */
    public final static String BUILD_TYPE = "release";

    /** Version code of the app. */
    public final static int VERSION_CODE = 4;

    /** Version name of the app. */
    public final static String VERSION_NAME = "1.0.3";

    /** Whether this is a debug build. */
    public final static boolean DEBUG = false;
}

package com.garvavia.nagezuser;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.garvavia.nagezuser";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 61;
    public static final String VERSION_NAME = "1.0.61";
}

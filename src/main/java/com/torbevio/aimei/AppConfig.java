package com.torbevio.aimei;

/**
 * Mutable static settings. With pushEnabled false, LoveApplication skips its push metadata step.
 */
public class AppConfig {

    public static boolean pushEnabled = false;

    /** Debug mode of the push service (JPushReceiver.initJPush). */
    public static boolean DEBUG = false;

    public static int timeoutSeconds = 60;

    public static int retryCount = 5;

    /**
     * Server address setting, e.g. "http://127.0.0.1:8080/" (ends with "/"). ApiConfig builds every URL from it.
     */
    public static String serverUrl = "";

}

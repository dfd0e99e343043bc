package com.torbevio.aimei;

/**
 * Mutable static settings. With pushEnabled false, LoveApplication skips its push metadata step.
 */
public class AppConfig {

    public static boolean pushEnabled = false;

    public static int timeoutSeconds = 60;

    public static int retryCount = 5;

}

/*
 * Several names map to one level: d and debug log at DEBUG, and i, info and log all log at INFO.
 * Every Throwable method logs at ERROR under the fixed tag, with the stack trace.
 */
package com.torbevio.aimei.common.util;

import android.util.Log;

/**
 * Static log facade over android.util.Log. The message methods all pass through println, the
 * Throwable methods all pass through printException.
 */
public class Logger {

    private static final String TAG = "aimei";

    private static void println(int priority, String tag, String msg) {
        // A null tag falls back to the fixed tag and a null message is written as the text null,
        // so callers may pass either.
        Log.println(priority, tag == null ? TAG : tag, msg == null ? "null" : msg);
    }

    private static void printException(Throwable e) {
        // String.valueOf gives the throwable's class and message, or the text null for a null
        // throwable, as the log line.
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void verbose(String tag, String msg) {
        println(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    public static void info(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    public static void log(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        println(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        println(Log.ERROR, tag, msg);
    }

    public static void e(Throwable e) {
        printException(e);
    }

    public static void error(Throwable e) {
        printException(e);
    }

    public static void logError(Throwable e) {
        printException(e);
    }

    public static void exception(Throwable e) {
        printException(e);
    }

    public static void logException(Throwable e) {
        printException(e);
    }
}

/*
 * Static accessors over one private SharedPreferences file, which is looked up again through
 * ContextHolder's context on every call. Writes use apply(), so the new value is readable at once
 * while the disk write happens asynchronously.
 */
package com.torbevio.aimei.net.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbevio.aimei.net.manager.ContextHolder;

/**
 * Key/value settings and small caches of the app, kept in one SharedPreferences file.
 */
public class Prefs {

	private static final String NAME = "aimei";

	/**
	 * Needs ContextHolder to hold a context before any accessor is called.
	 */
	private static SharedPreferences prefs() {
		return ContextHolder.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public static void putString(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}

	public static void putInt(String key, int value) {
		prefs().edit().putInt(key, value).apply();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return prefs().getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}
}

/*
 * Creates an "aimei" folder inside the app's cache directory when it is missing, and keeps that
 * folder as cacheDir.
 */
package com.torbevio.aimei.net.manager;

import android.content.Context;

import java.io.File;

/**
 * Owns the application's cache folder (downloaded images and other temporary files).
 */
public class CacheManager {

	private final File cacheDir;

	public CacheManager(Context context) {
		cacheDir = new File(context.getCacheDir(), "aimei");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}
}

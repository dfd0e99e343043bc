/*
 * Gives static access to one application Context, set by init() or taken from LoveApplication on
 * first use.
 */
package com.torbevio.aimei.net.manager;

import android.content.Context;

import com.torbevio.aimei.LoveApplication;

/**
 * Keeps the application context for classes that have no Context of their own (preferences,
 * databases).
 */
public class ContextHolder {

	private static Context context;

	public static void init(Context app) {
		// Only the application context is kept, so this static field never holds an Activity that
		// was passed in.
		context = app.getApplicationContext();
	}

	/**
	 * The context given to init(), or the running LoveApplication when init() has not run yet.
	 */
	public static Context getContext() {
		if (context == null && LoveApplication.getInstance() != null) {
			context = LoveApplication.getInstance().getApplicationContext();
		}
		return context;
	}
}

/*
 * Lazily created singleton that registers the signed-in user with JPush at launch. release() drops
 * the instance, so the next getInstance builds a new one.
 */
package com.torbevio.aimei.net.user;

import android.os.Bundle;

import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.common.thirdparty.JPushReceiver;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.model.UserInfo;

/**
 * Work done once the main screen starts for a signed-in user.
 */
public class LaunchManager {

	private static final String TAG = LaunchManager.class.getSimpleName();
	private static LaunchManager instance;

	public static LaunchManager getInstance() {
		if (instance == null)
			instance = new LaunchManager();
		return instance;
	}

	/**
	 * Starts push for the session's user id. extras are the launching intent's
	 * extras (launch_type, type, user_id) and are only logged here.
	 */
	public void handleLaunch(UserInfo session, Bundle extras) {
		Logger.d(TAG, "handleLaunch, user_id = " + session.userId + ", extras = " + extras);
		// JPush is started with the user id as text, e.g. 1024 becomes "1024".
		JPushReceiver.initJPush(LoveApplication.getInstance(), String.valueOf(session.userId));
	}

	public static void release() {
		instance = null;
	}
}

/*
 * Builds the portrait request on the caller's thread, then posts it on a new thread. Only a result
 * of 0 from UserInfoFetcher.parseResult updates the user's head urls and saves the user.
 */
package com.torbevio.aimei.net.data;

import com.torbevio.aimei.common.http.HttpRequester;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.user.UserInfoFetcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the user's new portrait (preHeadUrl, a url the server gave for the uploaded picture) to the
 * server in the background and stores the user with the urls the server answers.
 */
public class UserInfoUploader {

	private static final String TAG = UserInfoUploader.class.getSimpleName();

	public void upload(final UserInfo user) {
		// The JSON is filled before the thread starts, so it carries the values the user had at
		// call time.
		final JSONObject json = new JSONObject();
		try {
			json.put("user_id", user.userId);
			json.put("session_key", user.sessionKey);
			json.put("head_url", user.preHeadUrl);
		} catch (JSONException e) {
			// A failed put is only logged; the request is still sent with whatever was added.
			Logger.logException(e);
		}
		new Thread() {
			@Override
			public void run() {
				Logger.d(TAG, "httpUrl = " + ApiConfig.PORTRAIT_URL);
				String response = new HttpRequester().post(ApiConfig.PORTRAIT_URL, json.toString());
				Integer result = UserInfoFetcher.parseResult(response);
				Logger.d(TAG, "result = " + result);
				// Any result other than 0, or no result, leaves the user unchanged and unsaved.
				if (result != null && result.intValue() == 0) {
					try {
						JSONObject reply = new JSONObject(response);
						// optString falls back to the current url when the reply lacks the key.
						user.headUrl = reply.optString("head_url", user.headUrl);
						user.headUrlM = reply.optString("head_url_m", user.headUrlM);
					} catch (JSONException e) {
						Logger.logException(e);
					}
					UserInfo.save(user);
				}
			}
		}.start();
	}
}

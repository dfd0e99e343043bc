/*
 * Fetches the QQ nickname in the background through the helper's Tencent instance. It delivers
 * {"openid", "nickname"} to the login callback, or an empty string when the request fails. The
 * instance is reached through the listener's owner, so it runs only after the login has completed.
 */
package com.torbevio.aimei.common.thirdparty;

import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.common.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoTask extends BaseAsyncTask {
	final QqLoginListener owner;
	final String openId;

	UserInfoTask(QqLoginListener owner, Object caller, String openId) {
		super(caller);
		this.owner = owner;
		this.openId = openId;
	}
	@Override protected Object doInBackground(Object[] params) {
	    // The task is started with an empty Void array, so no parameters are used.
	    return fetchUserInfo((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((JSONObject) result);
	}

	protected JSONObject fetchUserInfo(Void... params) {
		JSONObject userInfo = null;
		try {
		    
			// Runs on the background thread; any exception from the request leaves userInfo null,
			// which deliverResult turns into a failure.
			JSONObject json = owner.owner.tencent.request("user/get_simple_userinfo", null, "GET");
			Logger.d(QqLoginHelper.TAG, "json.toString():" + json.toString());
			// A response without a nickname yields an empty string, which is still delivered as a
			// success.
			final String nickname = json.optString("nickname");
			userInfo = new JSONObject();
			try {
			    userInfo.put("openid", openId);
				userInfo.put("nickname", nickname);
			} catch (JSONException e) {
				Logger.exception(e);
			}
		} catch (Exception e) {
			Logger.exception(e);
		}
		return userInfo;
	}

	protected void deliverResult(JSONObject result) {
		// onPostExecute calls this on the main thread with a null or complete result.
		if (result == null) {
			owner.callback.onStringResult("");
		} else {
			owner.callback.onJsonResult(result);
		}
	}
}

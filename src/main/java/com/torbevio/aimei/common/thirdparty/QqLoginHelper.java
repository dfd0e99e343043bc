/*
 * Starts a QQ login through the Tencent SDK for an activity. If the SDK has no valid session it
 * opens the SDK's login flow and hands the result to QqLoginListener. With a valid session it
 * calls back at once with a JSON object that holds only "openid". The host activity must forward
 * its activity results to onActivityResult so that the SDK can finish the login.
 */
package com.torbevio.aimei.common.thirdparty;

import android.app.Activity;
import android.content.Intent;

import com.tencent.tauth.Tencent;
import com.torbevio.aimei.common.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class QqLoginHelper extends ActivityResultHandler {
	protected static final String TAG = QqLoginHelper.class.getSimpleName();

	public static String APP_ID = "YOUR_QQ_APP_ID";

	public static String APP_KEY = "YOUR_QQ_APP_KEY";

	Activity activity = null;

	Tencent tencent;

	public QqLoginHelper(Activity activity, LoginCallback callback) {
		this.activity = activity;
		// The login starts in the constructor, so creating a helper is enough to begin the flow.
		tencent = Tencent.createInstance(APP_ID, this.activity);
		if (!tencent.isSessionValid()) {
		    QqLoginListener listener = new QqLoginListener(this, callback);
		    this.tencent.login(this.activity, "all", listener);
		} else {
			Logger.d(TAG, "授权完成");
			JSONObject json = new JSONObject();
			try {
				json.put("openid", tencent.getOpenId());
			} catch (JSONException e) {
				Logger.exception(e);
			}
			// A reused session reports only the openid, without the nickname the full login flow
			// adds.
			callback.onJsonResult(json);
		}
	}

	/**
	 * Passes the result on to the SDK, which delivers the login outcome to the listener given to
	 * login.
	 */
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		tencent.onActivityResult(requestCode, resultCode, data);
	}
}

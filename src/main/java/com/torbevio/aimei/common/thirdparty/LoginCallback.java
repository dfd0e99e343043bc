/*
 * Receives a third-party login result: a JSON object on success, or a string, which the shown
 * callers set empty on failure.
 */
package com.torbevio.aimei.common.thirdparty;

import org.json.JSONObject;

public interface LoginCallback {
	public void onJsonResult(JSONObject object);
	public void onStringResult(String string);
}

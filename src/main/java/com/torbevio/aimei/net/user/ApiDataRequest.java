/*
 * Template for requests whose reply carries data. request() calls fillParams, posts the body to
 * getUrl(), and hands any non-empty reply to parseResponse; subclasses supply those three steps.
 */
package com.torbevio.aimei.net.user;

import com.torbevio.aimei.common.http.HttpRequester;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request whose reply is parsed into an object by the subclass.
 */
abstract class ApiDataRequest {

	public abstract String getUrl();

	public abstract void fillParams(JSONObject json) throws JSONException;

	public abstract Object parseResponse(String response) throws JSONException;

	/**
	 * Posts the body and returns the parsed reply, or null when there was no reply or it was not
	 * valid JSON.
	 */
	Object request() {
		try {
			JSONObject json = new JSONObject();
			fillParams(json);
			Logger.d(MessageManager.TAG, "httpUrl = " + getUrl());
			String response = new HttpRequester().post(getUrl(), json.toString());
			// A null or empty reply skips parsing, so parseResponse always receives some text.
			if (StringUtil.isEmpty(response))
				return null;
			return parseResponse(response);
		} catch (JSONException e) {
			Logger.logException(e);
		}
		return null;
	}
}

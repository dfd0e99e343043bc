/*
 * Template for requests that need only the server's result code. request() fills the body, posts
 * it to getUrl() and reads the code through UserInfoFetcher.parseResult.
 */
package com.torbevio.aimei.net.user;

import com.torbevio.aimei.common.http.HttpRequester;
import com.torbevio.aimei.common.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request whose reply matters only for its "result" code. Subclasses name the URL and fill the
 * JSON body.
 */
abstract class ApiRequest {

	public abstract String getUrl();

	public abstract void fillParams(JSONObject json) throws JSONException;

	/**
	 * Posts the body and returns the reply's result code, or null when there was no usable reply.
	 */
	Integer request() {
		JSONObject json = new JSONObject();
		try {
			fillParams(json);
		} catch (JSONException e) {
			Logger.logException(e);
		}
		Logger.d(MessageManager.TAG, "httpUrl = " + getUrl());
		String response = new HttpRequester().post(getUrl(), json.toString());
		return UserInfoFetcher.parseResult(response);
	}
}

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
	@Override protected Object doInBackground(Object[] arg0) {
	    return fetchUserInfo((Void[]) arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((JSONObject) result);
	}

	protected JSONObject fetchUserInfo(Void... arg0) {
		JSONObject jo = null;
		try {
		    
			JSONObject json = owner.owner.tencent.request("user/get_simple_userinfo", null, "GET");
			Logger.d(QqLoginHelper.TAG, "json.toString():" + json.toString());
			final String nickname = json.optString("nickname");
			jo = new JSONObject();
			try {
			    jo.put("openid", openId);
				jo.put("nickname", nickname);
			} catch (JSONException e) {
				Logger.exception(e);
			}
		} catch (Exception e) {
			Logger.exception(e);
		}
		return jo;
	}

	protected void deliverResult(JSONObject result) {
		if (result == null) {
			owner.callback.onStringResult("");
		} else {
			owner.callback.onJsonResult(result);
		}
	}
}

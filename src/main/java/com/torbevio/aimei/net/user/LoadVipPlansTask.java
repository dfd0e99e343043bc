/*
 * Background task: doInBackground posts the user id to the VIP plan URL and, on result 0, replaces
 * the session user's vipPlanList and vipCount. onPostExecute then hands the code to the callback
 * with zeros for the other two values.
 */
package com.torbevio.aimei.net.user;

import android.app.Activity;

import com.torbevio.aimei.common.http.HttpRequester;
import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.model.VipPlan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the VIP plans (and the number of VIP users) into the session user in the background,
 * then tells the callback the result code: 0 on success, -1 without a usable reply.
 */
class LoadVipPlansTask extends BaseAsyncTask<Void, Void, Integer> {

	final PayCallback callback;

	LoadVipPlansTask(Activity activity, PayCallback callback) {
		super(activity);
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		UserInfo user = MessageManager.getIndexMine();
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", user.userId);
			String response = new HttpRequester().post(ApiConfig.VIP_PLAN_URL, json.toString());
			Logger.d(MessageManager.TAG, "vipPlans, response = " + response);
			JSONObject reply = new JSONObject(response);
			int result = reply.optInt("result");
			if (result == 0) {
				JSONArray array = reply.optJSONArray("vip_list");
				// The old list is cleared only after a successful reply, so a failed reload keeps
				// the previous plans.
				user.vipPlanList.clear();
				// A missing vip_list leaves the list empty rather than failing.
				for (int i = 0; array != null && i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					VipPlan plan = new VipPlan();
					plan.id = item.optInt("id");
					plan.months = item.optInt("months");
					plan.name = item.optString("name");
					plan.price = item.optString("price");
					user.vipPlanList.add(plan);
				}
				// An absent vip_count gives -1, which tells it apart from a real count of 0.
				user.vipCount = reply.optInt("vip_count", -1);
			}
			return Integer.valueOf(result);
		} catch (JSONException e) {
			Logger.logException(e);
		}
		// Reached only when building the body or parsing the reply throws JSONException.
		return Integer.valueOf(-1);
	}

	@Override
	protected void onPostExecute(Integer result) {
		callback.onResult(result.intValue(), 0, 0);
	}
}

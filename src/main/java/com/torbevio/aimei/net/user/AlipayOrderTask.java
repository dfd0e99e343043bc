/*
 * Runs the Alipay order request as a background task. onPreExecute shows a cancelable progress
 * dialog. doInBackground posts the user id, session key, plan id and pay type to the order URL and
 * keeps the reply's pay_url and pay_data. onPostExecute dismisses the dialog and either opens
 * ActivityPayWeb or shows a toast. The callback always gets the result code, plan id and type,
 * whichever branch ran.
 */
package com.torbevio.aimei.net.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.torbevio.aimei.common.http.HttpRequester;
import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.util.StringUtil;
import com.torbevio.aimei.common.view.ActivityPayWeb;
import com.torbevio.aimei.net.config.ApiConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Alipay payment: asks the server for an order for the plan, opens the returned payment page
 * (its result comes back to the activity with request code 1) and tells the callback the order
 * result (0 = order made, -1 = no usable reply).
 */
class AlipayOrderTask extends BaseAsyncTask<Void, Void, Integer> {

	final Activity activity;
	final PayCallback callback;
	final int payId;
	final int payType;
	private ProgressDialog progressDialog;
	private String payUrl;
	private String payData;

	AlipayOrderTask(Object owner, Activity activity, PayCallback callback, int payId, int payType) {
		super(owner);
		this.activity = activity;
		this.callback = callback;
		this.payId = payId;
		this.payType = payType;
	}

	/**
	 * Overriding this sends the same body to another endpoint; by default it returns the Alipay
	 * order URL.
	 */
	String getOrderUrl() {
		return ApiConfig.ALIPAY_ORDER_URL;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		// Style 0 is the spinner style of ProgressDialog.
		progressDialog.setProgressStyle(0);
		progressDialog.setMessage("\u8BA2\u5355\u652F\u4ED8\u8BF7\u6C42\u8FDB\u884C\u4E2D");
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	@Override
	protected Integer doInBackground(Void... params) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", MessageManager.getIndexMine().userId);
			json.put("session_key", MessageManager.getIndexMine().sessionKey);
			json.put("id", payId);
			json.put("type", payType);
			String response = new HttpRequester().post(getOrderUrl(), json.toString());
			Logger.d(MessageManager.TAG, "payOrder, response = " + response);
			JSONObject reply = new JSONObject(response);
			// A missing result key reads as 0, so only a nonzero code that is present counts as
			// failure.
			int result = reply.optInt("result");
			payUrl = reply.optString("pay_url");
			payData = reply.optString("pay_data");
			return Integer.valueOf(result);
		} catch (JSONException e) {
			Logger.logException(e);
		}
		return Integer.valueOf(-1);
	}

	@Override
	protected void onPostExecute(Integer result) {
		progressDialog.dismiss();
		// A result of 0 with an empty pay_url falls through to the last branch and shows its
		// toast, and the callback still receives 0.
		if (result.intValue() == 0 && !StringUtil.isEmpty(payUrl)) {
			Intent intent = new Intent(activity, ActivityPayWeb.class);
			intent.putExtra("pay_url", payUrl);
			intent.putExtra("pay_data", payData);
			// Request code 1 lets the activity's onActivityResult tell this payment page's result
			// apart from others.
			activity.startActivityForResult(intent, 1);
		} else if (result.intValue() == -1) {
			DialogUtil.showToast("\u670D\u52A1\u5668\u7E41\u5FD9\uFF0C\u8BF7\u7A0D\u5019");
		} else {
			DialogUtil.showToast("\u652F\u4ED8\u5931\u8D25");
		}
		callback.onResult(result.intValue(), payId, payType);
	}
}

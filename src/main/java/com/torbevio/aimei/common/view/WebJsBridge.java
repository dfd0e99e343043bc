/*
 * JavaScript bridge object that passes the page's pay result to ActivityPayWeb.
 */
package com.torbevio.aimei.common.view;

import android.webkit.JavascriptInterface;

/**
 * Object the payment page reaches as "webclient"; it calls payFinished() once the order is paid.
 */
class WebJsBridge {

	final ActivityPayWeb activity;

	WebJsBridge(ActivityPayWeb activity){
		this.activity = activity;
	}

	@JavascriptInterface
	public void payFinished() {
		// Bridge calls run off the main thread, so the result goes through the activity's handler.
		activity.handler.sendEmptyMessage(activity.PAY_RESULT_CODE);
	}
}

/*
 * On a click, logs an "alipayPay" event and asks MessageManager.alipay to pay with the activity's
 * payId and payType; the outcome comes back through AlipayPayCallback.
 */
package com.torbevio.aimei.common.view;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.torbevio.aimei.net.user.MessageManager;

class AlipayPayListener implements View.OnClickListener{

	final ActivityPay activity;

	AlipayPayListener(ActivityPay activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "alipayPay");
        MessageManager.alipay(activity, activity.payId, activity.payType, new AlipayPayCallback(this));
	}
}

/*
 * On a click, logs a "yibaoPay" event and asks MessageManager.yibaoPay to pay with the activity's
 * payId and payType; the outcome comes back through YibaoPayCallback.
 */
package com.torbevio.aimei.common.view;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.torbevio.aimei.net.user.MessageManager;

class YibaoPayListener implements View.OnClickListener{

	final ActivityPay activity;

	YibaoPayListener(ActivityPay activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "yibaoPay");
        MessageManager.yibaoPay(activity, activity.payId, activity.payType, new YibaoPayCallback(this));
	}
}

/*
 * Passes the Yibao result to ActivityPay.startPayTask with type 1, the same type the Alipay
 * callback uses; payId and payType are ignored.
 */
package com.torbevio.aimei.common.view;

import com.torbevio.aimei.net.user.PayCallback;

class YibaoPayCallback implements PayCallback{

	final YibaoPayListener yibaoListener;

	YibaoPayCallback(YibaoPayListener yibaoListener){
		this.yibaoListener = yibaoListener;
	}
	
	@Override
	public void onResult(int result, int payId, int payType){
		yibaoListener.activity.startPayTask(result, 1);
	}
	
}

/*
 * Passes the Alipay result to ActivityPay.startPayTask with type 1 and ignores payId and payType;
 * only a result of 0 starts the status task.
 */
package com.torbevio.aimei.common.view;

import com.torbevio.aimei.net.user.PayCallback;

class AlipayPayCallback implements PayCallback{

	final AlipayPayListener alipayListener;

	AlipayPayCallback(AlipayPayListener alipayListener){
		this.alipayListener = alipayListener;
	}
	
	@Override
	public void onResult(int result, int payId, int payType){
		alipayListener.activity.startPayTask(result, 1);
	}
	
}

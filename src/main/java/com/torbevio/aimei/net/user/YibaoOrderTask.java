/*
 * Overrides only getOrderUrl; the constructor passes every argument straight to AlipayOrderTask,
 * whose steps run unchanged.
 */
package com.torbevio.aimei.net.user;

import android.app.Activity;

import com.torbevio.aimei.net.config.ApiConfig;

/**
 * Yibao payment: the same steps as the Alipay task, with the Yibao order URL.
 */
class YibaoOrderTask extends AlipayOrderTask {

	YibaoOrderTask(Object owner, Activity activity, PayCallback callback, int payId, int payType) {
		super(owner, activity, callback, payId, payType);
	}

	@Override
	String getOrderUrl() {
		return ApiConfig.YIBAO_ORDER_URL;
	}
}

/*
 * Handler subclass whose only state is the ActivityMessageSystemPage given to its constructor.
 */
package com.torbevio.aimei.module.mutual;

import android.os.Handler;

// 消息页面的Handler, 在主线程上处理消息
class PageHandler extends Handler {
	final ActivityMessageSystemPage owner;

	PageHandler(ActivityMessageSystemPage systempage) {
		owner = systempage;
	}
}

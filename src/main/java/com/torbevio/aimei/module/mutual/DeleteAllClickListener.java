/*
 * Passes a click to the shared list controller's deleteAll with the page's DeleteCallback, but
 * only while the page is in delete mode.
 */
package com.torbevio.aimei.module.mutual;

import android.view.View;

// 消息页面删除按钮"删除所有"的点击事件
class DeleteAllClickListener implements View.OnClickListener {
	final ActivityMessageSystemPage owner;

	DeleteAllClickListener(ActivityMessageSystemPage systempage) {
		owner = systempage;
	}

	@Override
	public void onClick(View view) {
		if (owner.inDeleteMode) {
			ActivityMessageSystemPage.listController.deleteAll(owner.deleteCallback);
		}
	}
}

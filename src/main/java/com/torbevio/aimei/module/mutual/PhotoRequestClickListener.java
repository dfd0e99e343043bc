/*
 * Handler for the type-6 action button. It opens the share popup when the session user has an
 * avatar, and otherwise shows a dialog asking for an upload first.
 */
package com.torbevio.aimei.module.mutual;

import android.view.View;

// 晒靓照点击管理类, 执行弹出分享界面的操作
class PhotoRequestClickListener implements View.OnClickListener {
	final ActivityMessageSystemPage owner;

	PhotoRequestClickListener(ActivityMessageSystemPage systempage) {
		owner = systempage;
	}

	@Override
	public void onClick(View v) {
		if (owner.self.hasAvatar()) {
			owner.showSharePopup();
		} else {
			owner.showAvatarRequiredDialog();
		}
	}
}

/*
 * Finishes the owning system-message page when its back view is clicked.
 */
package com.torbevio.aimei.module.mutual;

import android.view.View;

// 统一的点击之后消息页面左上角后退事件
class BackClickListener implements View.OnClickListener {
	final ActivityMessageSystemPage owner;

	BackClickListener(ActivityMessageSystemPage systempage) {
		owner = systempage;
	}

	@Override
	public void onClick(View view) {
		owner.finish();
	}
}

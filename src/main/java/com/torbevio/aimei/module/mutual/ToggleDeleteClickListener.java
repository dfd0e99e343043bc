package com.torbevio.aimei.module.mutual;

import android.view.View;

// 消息页面右侧"删除"的点击事件
class ToggleDeleteClickListener implements View.OnClickListener{
	final ActivityMessageSystemPage owner;

	ToggleDeleteClickListener(ActivityMessageSystemPage systempage) {
		owner = systempage;
	}

	@Override
	public void onClick(View view) {
		// Same toggle as Back in delete mode; entering it needs messages.
		owner.toggleDeleteMode();
	}
}

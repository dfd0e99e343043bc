/*
 * An empty click handler. initHeader attaches it to the delete view and then replaces it with
 * ToggleDeleteClickListener.
 */
package com.torbevio.aimei.module.mutual;

import android.view.View;

// 消息页面右上角的删除点击事件，点击时不做处理
class EnableDeleteClickListener implements View.OnClickListener {
	final ActivityMessageSystemPage owner;

	EnableDeleteClickListener(ActivityMessageSystemPage systempage) {
		owner = systempage;
	}

	@Override
	public void onClick(View view) {
		
	}
}

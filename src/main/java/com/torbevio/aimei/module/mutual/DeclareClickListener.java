/*
 * Click handler for the type-7 action button; its onClick is empty, so a click does nothing.
 */
package com.torbevio.aimei.module.mutual;

import android.view.View;

// 宣言点击管理类, 直接点击录宣言是没有相应事件的
class DeclareClickListener implements View.OnClickListener {
	final ActivityMessageSystemPage owner;

	DeclareClickListener(ActivityMessageSystemPage systempage) {
		owner = systempage;
	}

	@Override
	public void onClick(View view) {
		
	}
}

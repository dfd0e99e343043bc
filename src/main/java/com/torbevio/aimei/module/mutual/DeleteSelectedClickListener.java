/*
 * Click handler that deletes the rows marked in select mode through the page's shared
 * listController, reporting the result to deleteCallback.
 */
package com.torbevio.aimei.module.mutual;

import android.view.View;

// 消息页面删除按钮"删除选中"的点击事件
class DeleteSelectedClickListener implements View.OnClickListener {
	final ActivityMessageSystemPage owner;

	DeleteSelectedClickListener(ActivityMessageSystemPage systempage) {
		owner = systempage;
	}

	@Override
	public void onClick(View view) {
		if (owner.inDeleteMode && owner.selectedCount > 0) {
			ActivityMessageSystemPage.listController.deleteSelected(owner.deleteCallback);
		}
	}
}

/*
 * Copies the selection count into the page and enables deleteSelectedView only when at least one
 * message is marked.
 */
package com.torbevio.aimei.module.mutual;

// 删除模式下选中的消息数变化时更新"删除选中"
class MessageSelectCallback {
	final ActivityMessageSystemPage owner;

	MessageSelectCallback(ActivityMessageSystemPage systempage) {
		owner = systempage;
	}

	void onSelectionChanged(int count) {
		owner.selectedCount = count;
		owner.deleteSelectedView.setEnabled(count > 0);
	}
}

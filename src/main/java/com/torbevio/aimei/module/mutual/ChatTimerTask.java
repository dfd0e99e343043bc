/*
 * Timer task that ActivityChat schedules after the emoji panel opens or closes. panelShown decides
 * whether the soft keyboard is hidden or shown, and the chat list is then scrolled to its last
 * row.
 */
package com.torbevio.aimei.module.mutual;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

// 表情面板打开或关闭后，延时滚动聊天列表并收起或弹出软键盘
class ChatTimerTask extends TimerTask {
	final ActivityChat chat;
	final boolean panelShown;

	ChatTimerTask(ActivityChat activitychat, boolean shown) {
		chat = activitychat;
		panelShown = shown;
	}

	@Override
	public void run() {
		// Runs on the Timer thread, so the views are touched on the UI thread.
		chat.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Returns without touching anything if the list or input field is null when the
				// task fires.
				if (chat.messageListView == null || chat.inputEdit == null) {
					return;
				}
				InputMethodManager imm = (InputMethodManager) chat.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (panelShown) {
					imm.hideSoftInputFromWindow(chat.inputEdit.getWindowToken(), 0);
				} else {
					// Focus is requested first so showSoftInput has a focused editor to attach to.
					chat.inputEdit.requestFocus();
					imm.showSoftInput(chat.inputEdit, 0);
				}
				chat.messageListView.setSelection(chat.chatAdapter.getCount() - 1);
			}
		});
	}
}

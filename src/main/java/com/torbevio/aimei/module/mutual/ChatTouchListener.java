/*
 * On any touch of its view, hides the emoji pager and its page indicator and makes the message
 * list stack from the bottom.
 */
package com.torbevio.aimei.module.mutual;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {

	final ActivityChat chat;

	ChatTouchListener(ActivityChat chat) {
		this.chat = chat;
	}

	public boolean onTouch(View v, MotionEvent event) {
		chat.facePager.setVisibility(View.GONE);
		this.chat.pageSelectView.setVisibility(View.GONE);
		this.chat.messageListView.setStackFromBottom(true);
		// Returning false lets the view handle the touch normally as well.
		return false;
	}
}

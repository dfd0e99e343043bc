/*
 * Sends the text snapshot taken by ChatInputWatcher when the send button is tapped; text that
 * StringUtil.isEmpty reports as empty is ignored.
 */
package com.torbevio.aimei.module.mutual;

import android.annotation.SuppressLint;
import android.view.View;

import com.torbevio.aimei.common.util.StringUtil;

class ChatSendClickListener implements View.OnClickListener {

	final ChatInputWatcher listener;
	final String text;
	
	ChatSendClickListener(ChatInputWatcher listener, String text) {
		this.listener = listener;
		this.text = text;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		if (!StringUtil.isEmpty(this.text)) {
			this.listener.chat.sendMessage(this.text);
		}
	}
	
}

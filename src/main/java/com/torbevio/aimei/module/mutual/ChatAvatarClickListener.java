package com.torbevio.aimei.module.mutual;

import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.data.model.ChatMessage;

class ChatAvatarClickListener implements View.OnClickListener {

	final ChatMessageAdapter adapter;
	final ChatMessage message;

	ChatAvatarClickListener(ChatMessageAdapter adapter, ChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	public void onClick(View v) {
		// Opens the profile of the message's sender id, not the row position.
		DialogUtil.openUserProfile(this.adapter.chat, this.message.userId);
	}
}

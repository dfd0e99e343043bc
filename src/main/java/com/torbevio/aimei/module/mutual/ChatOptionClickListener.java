package com.torbevio.aimei.module.mutual;

import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;

class ChatOptionClickListener implements View.OnClickListener {

	final ActivityChat chat;
	final int userId;

	ChatOptionClickListener(ActivityChat chat, int userId) {
		this.chat = chat;
		this.userId = userId;
	}

	@Override
	public void onClick(View view) {
		// Opens the profile of the id captured when this listener was created (the peer's user id).
		DialogUtil.openUserProfile(this.chat, this.userId);
	}
}

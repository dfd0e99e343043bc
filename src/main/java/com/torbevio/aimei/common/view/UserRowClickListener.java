/*
 * Click listener shared by a user row and its chat button: a go_chat click opens ActivityChat with
 * the user_id extra, and any other view opens the user's profile through DialogUtil.
 */
package com.torbevio.aimei.common.view;

import android.content.Intent;
import android.view.View;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.module.mutual.ActivityChat;
import com.torbevio.aimei.net.model.User;

/**
 * Opens the home page of the user of a UserListAdapter row, or from its go_chat button the chat.
 */
class UserRowClickListener implements View.OnClickListener {

	final UserListAdapter adapter;
	final User user;

	UserRowClickListener(UserListAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		// Only the clicked view's id decides, so one class serves both views.
		if (v.getId() == R.id.go_chat)
			adapter.context.startActivity(new Intent(adapter.context, ActivityChat.class).putExtra("user_id", user.userId));
		else
			DialogUtil.openUserProfile(adapter.context, user.userId);
	}
}

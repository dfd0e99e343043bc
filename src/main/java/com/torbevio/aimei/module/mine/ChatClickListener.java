/*
 * Opens the chat screen for the user whose photos the owning ActivityMinePhoto shows, passing that
 * activity's userId as the "user_id" extra.
 */
package com.torbevio.aimei.module.mine;

import android.content.Intent;
import android.view.View;

import com.torbevio.aimei.module.mutual.ActivityChat;

class ChatClickListener implements View.OnClickListener {
	final ActivityMinePhoto activity;

	ChatClickListener(ActivityMinePhoto activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ActivityChat.class);
		intent.putExtra("user_id", activity.userId);
		activity.startActivity(intent);

	}
}

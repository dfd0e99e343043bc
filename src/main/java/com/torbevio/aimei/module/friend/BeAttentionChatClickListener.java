/*
 * Row click handler that opens ActivityChat for the user bound to that row, passing the userId
 * under the "user_id" extra.
 */
package com.torbevio.aimei.module.friend;

import android.content.Intent;
import android.view.View;

import com.torbevio.aimei.module.mutual.ActivityChat;
import com.torbevio.aimei.net.model.User;

class BeAttentionChatClickListener implements View.OnClickListener {
	final BeAttentionUserAdapter adapter;
	final User user;

	BeAttentionChatClickListener(BeAttentionUserAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View view) {
		// open the chat with this user
		Intent intent = new Intent(
				adapter.context, ActivityChat.class);
		intent.putExtra("user_id",
				user.userId);
		// Started through the adapter's activity, so the chat opens from an Activity context
		// rather than a plain one.
		adapter.activity.startActivity(intent);
	}

}

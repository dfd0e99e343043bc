/*
 * Avatar click handler for the attention list that opens the profile of the user captured at bind
 * time, using DialogUtil.openUserProfile with the adapter's context.
 */
package com.torbevio.aimei.module.friend;

import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.model.User;

class UserIconClickListener implements View.OnClickListener {
	final AttentionUserAdapter adapter;
	final User user;

	UserIconClickListener(AttentionUserAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View view) {
		DialogUtil.openUserProfile(adapter.context, user.userId);
	}

}

package com.torbevio.aimei.common.view;

import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.model.UserInfo2;

/**
 * Opens the home page of the user of a UserListAdapter row.
 */
class UserRowClickListener implements View.OnClickListener {

	final UserListAdapter adapter;
	final UserInfo2 user;

	UserRowClickListener(UserListAdapter adapter, UserInfo2 user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		DialogUtil.openUserProfile(adapter.context, user.userId);
	}
}

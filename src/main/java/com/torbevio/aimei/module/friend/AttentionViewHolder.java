/*
 * Caches the views of one list row so they are looked up once and reused; only the activity is
 * fixed at construction, and other code fills the view fields.
 */
package com.torbevio.aimei.module.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one view_friend_user2 row, looked up by AttentionUserAdapter.getView.
 */
class AttentionViewHolder {
	final ActivityAttention activity;

	TextView nickname;
	ImageView vipFlag;
	TextView basicInfo;
	ImageView userIcon;
	View goChat;
	View searchMiddleLayout;
	TextView mapInfo;
	TextView cityInfo;

	AttentionViewHolder(ActivityAttention activity) {
		this.activity = activity;
	}
}

/*
 * Binds each User of the be-attention list into a view_friend_user2 row. It sets the nickname with
 * VIP styling, the basic and city text, and the avatar through the activity's imageLoader, then
 * attaches three click handlers. Row and avatar clicks open the user's profile, and go_chat opens
 * a chat. Each bind resets these values and listeners, so a recycled row takes on the new user.
 */
package com.torbevio.aimei.module.friend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.AdapterConfig;
import com.torbevio.aimei.common.util.BaseListAdapter;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.model.AppConstants;
import com.torbevio.aimei.net.model.User;

/**
 * Binds User items into view_friend_user2 rows for the followers list.
 */
public class BeAttentionUserAdapter extends BaseListAdapter {
	final ActivityBeAttention activity;

	public BeAttentionUserAdapter(ActivityBeAttention activity, Context context,
			AdapterConfig config) {
		super(context, config);
		this.activity = activity;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// A new holder is made on every call and its views are looked up again, even for a
		// recycled row; the previous tag is simply overwritten.
		BeAttentionViewHolder holder = new BeAttentionViewHolder(activity);
		User user = (User) getItem(pos);

		View userView;
		if (convertView == null) {
			userView = activity.getLayoutInflater().inflate(
					R.layout.view_friend_user2, null);
		} else {
			// A recycled row is cast to LinearLayout; a convertView of any other type would throw
			// ClassCastException here.
			userView = (LinearLayout) convertView;
		}

		holder.nickname = (TextView) userView.findViewById(R.id.nickname);
		holder.vipFlag = (ImageView) userView.findViewById(R.id.vip_flag);
		holder.basicInfo = (TextView) userView.findViewById(R.id.basic_info);
		holder.userIcon = (ImageView) userView.findViewById(R.id.user_icon);
		holder.goChat = userView.findViewById(R.id.go_chat);
		holder.searchMiddleLayout = userView.findViewById(R.id.search_middle_layout);
		holder.mapInfo = (TextView) userView.findViewById(R.id.map_info);
		holder.cityInfo = (TextView) userView.findViewById(R.id.city_info);

		userView.setTag(holder);

		holder.nickname.setText(user.nickname);

		// vip flag and nickname color
		if (user.vip == AppConstants.VIP_LEVEL.intValue()) {
			holder.vipFlag.setVisibility(View.VISIBLE);
			holder.vipFlag.setImageResource(R.drawable.vip);
			holder.nickname.setTextColor(DialogUtil.getVipColor(
					context, user.vip));
		} else {
			holder.vipFlag.setVisibility(View.GONE);
			holder.vipFlag.setImageResource(R.drawable.vip_false);
			// A reused row may still carry the VIP colour.
			holder.nickname.setTextColor(DialogUtil.getVipColor(
					context, user.vip));
		}

		holder.basicInfo.setText(AppConstants.formatBasicInfo(user));
		holder.cityInfo.setText(AppConstants.formatCity(user.provinceId,user.cityId));

		// Requires activity.imageLoader, which onReleaseResources sets to null; the default icon
		// resource is passed along with the avatar URL.
		activity.imageLoader.displayImage(user.getAvatarUrl(), holder.userIcon,
				user.getDefaultIconRes());

		// set click listeners
		userView.setOnClickListener(new BeUserItemClickListener(this, user));
		holder.userIcon.setOnClickListener(new BeUserIconClickListener(this, user));
		holder.goChat.setOnClickListener(new BeAttentionChatClickListener(this, user));

		// The row handed back is whatever the base adapter returns for userView.
		return super.getView(pos, userView, parent);
	}
}

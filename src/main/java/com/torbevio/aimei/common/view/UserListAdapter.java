/*
 * BaseListAdapter that binds each User to a view_friend_user2 row. The nickname is colored by VIP
 * level, and the row also shows the VIP flag, basic and city text and an avatar loaded through an
 * ImageLoader. The row and its go_chat button each get a UserRowClickListener, which tells the two
 * apart by view id.
 */
package com.torbevio.aimei.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.AdapterConfig;
import com.torbevio.aimei.common.util.BaseListAdapter;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.model.AppConstants;
import com.torbevio.aimei.net.model.User;
import com.torbevio.aimei.net.user.ImageLoader;

/**
 * Binds User rows (view_friend_user2) for the user lists; a tap opens the user's home page,
 * the 聊天 button the chat.
 */
public class UserListAdapter extends BaseListAdapter {

	private ImageLoader imageLoader;

	public UserListAdapter(Context context, AdapterConfig config) {
		super(context, config);
		imageLoader = new ImageLoader(context, null, 5);
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		User user = (User) getItem(pos);
		View userView = convertView;
		// Recycled rows are reused, so every field below is set again, flag visibility included,
		// to clear the previous user's values.
		if (userView == null) {
			userView = LayoutInflater.from(context).inflate(R.layout.view_friend_user2, null);
		}
		TextView nickname = (TextView) userView.findViewById(R.id.nickname);
		ImageView vipFlag = (ImageView) userView.findViewById(R.id.vip_flag);
		ImageView userIcon = (ImageView) userView.findViewById(R.id.user_icon);
		nickname.setText(user.nickname);
		nickname.setTextColor(DialogUtil.getVipColor(context, user.vip));
		// The flag shows only when vip equals AppConstants.VIP_LEVEL exactly; any other level
		// hides it.
		vipFlag.setVisibility(user.vip == AppConstants.VIP_LEVEL.intValue() ? View.VISIBLE : View.GONE);
		((TextView) userView.findViewById(R.id.basic_info)).setText(AppConstants.formatBasicInfo(user));
		((TextView) userView.findViewById(R.id.city_info)).setText(AppConstants.formatCity(user.provinceId, user.cityId));
		imageLoader.displayImage(user.getAvatarUrl(), userIcon, user.getDefaultIconRes());
		// Listeners are replaced on each bind, so a recycled row opens the user it now shows, not
		// the one it showed before.
		userView.setOnClickListener(new UserRowClickListener(this, user));
		userView.findViewById(R.id.go_chat).setOnClickListener(new UserRowClickListener(this, user));
		return userView;
	}
}

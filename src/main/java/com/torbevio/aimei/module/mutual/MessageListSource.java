/*
 * PagedLoader and PageView for ActivityMessageSystemPage's list. loadCachedData fetches the stored
 * conversation for the page's mutualType from MessageManager and also stores it in owner.messages.
 * bindData fills one row per ChatMessage. The select tick is read from the static
 * ActivityMessageSystemPage.listController, so redrawing the rows is enough to update it after a
 * selection change.
 */
package com.torbevio.aimei.module.mutual;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.DateUtil;
import com.torbevio.aimei.common.util.PageView;
import com.torbevio.aimei.common.util.PagedLoader;
import com.torbevio.aimei.data.model.ChatMessage;
import com.torbevio.aimei.net.model.AppConstants;
import com.torbevio.aimei.net.model.User;
import com.torbevio.aimei.net.user.ImageLoader;
import com.torbevio.aimei.net.user.MessageManager;
import com.torbevio.aimei.net.user.UserManager;

import java.util.ArrayList;

/**
 * Rows of ActivityMessageSystemPage: the stored messages of the page's type, one row each (sender
 * avatar, VIP flag, content, time, and a tick in select mode). No server paging.
 */
public class MessageListSource extends PagedLoader implements PageView<ViewHolder, ChatMessage> {

	final ActivityMessageSystemPage owner;
	private ImageLoader imageLoader;

	public MessageListSource(ActivityMessageSystemPage owner, String key) {
		super(key);
		this.owner = owner;
	}

	@Override
	public PageView createPageView() {
		return this;
	}

	@Override
	public ArrayList loadCachedData(Object param) {
		// The type is read here and not from the key: the key is made before onCreate reads the
		// extra.
		ArrayList messages = MessageManager.getConversation(owner.mutualType, 0, null).messages;
		// owner.messages points at the same list the pager receives.
		owner.messages = messages;
		return messages;
	}

	// Frees the pictures the rows loaded, when the page goes.
	void release() {
		if (imageLoader != null) {
			imageLoader.release();
		}
	}

	@Override
	public ViewHolder createHolder() {
		return new ViewHolder(owner);
	}

	@Override
	public View createView() {
		return owner.getLayoutInflater().inflate(R.layout.view_item_message_list, null);
	}

	@Override
	public void initViews(View view, ViewHolder holder) {
		holder.icon = (ImageView) view.findViewById(R.id.icon);
		holder.vipFlag = (ImageView) view.findViewById(R.id.vip_flag);
		holder.text = (TextView) view.findViewById(R.id.text);
		holder.time = (TextView) view.findViewById(R.id.message_time);
		holder.selectFlag = (ImageView) view.findViewById(R.id.select_flag);
	}

	@Override
	public void bindData(int position, View view, ViewHolder holder, ChatMessage message) {
		User sender = UserManager.getInstance().getUser(message.userId);
		if (imageLoader == null) {
			// One ImageLoader, made on the first bind, serves all rows until release.
			imageLoader = new ImageLoader(owner, null, 5);
		}
		imageLoader.displayImage(sender.getAvatarUrl(), holder.icon, sender.getDefaultIconRes());
		// The VIP flag shows only when the sender's vip equals AppConstants.VIP_LEVEL.
		holder.vipFlag.setVisibility(sender.vip == AppConstants.VIP_LEVEL.intValue() ? View.VISIBLE : View.GONE);
		String text = message.content;
		if (text == null || text.length() == 0) {
			// A notice without text of its own (a follow, a heart, a declaration) reads as its preview.
			text = new MessageSystemItem(null, owner.mutualType).previewText(message);
		}
		// The nickname is prefixed unless mutualType is -1000 or the text already starts with it.
		// For sender "Ann", "hi" shows as "Ann：hi", but "Ann likes you" stays as is.
		// String.valueOf turns a null nickname into "null" for the check.
		holder.text.setText(owner.mutualType == -1000 || text.startsWith(String.valueOf(sender.nickname))
				? text : sender.nickname + "：" + text);
		holder.time.setText(DateUtil.format(message.time));
		MessageListController controller = ActivityMessageSystemPage.listController;
		// With no controller, or outside select mode, the tick is hidden so reused rows lose it.
		if (controller != null && controller.selectMode) {
			holder.selectFlag.setVisibility(View.VISIBLE);
			holder.selectFlag.setImageResource(controller.isSelected(message) ? R.drawable.login_checkbox_true : R.drawable.login_checkbox);
		} else {
			holder.selectFlag.setVisibility(View.GONE);
		}
	}
}

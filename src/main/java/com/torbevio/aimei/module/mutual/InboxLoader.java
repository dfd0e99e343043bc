/*
 * Data source and row renderer for FragmentInbox's pager. loadCachedData returns the signed-in
 * user's chat partner ids from MessageDao, and the PageView methods create, wire and fill one row
 * per id. Each bind looks up the partner through UserManager and the chat conversation (type 0)
 * through MessageManager. It also lazily makes one ImageLoader shared by all rows, which release
 * frees.
 */
package com.torbevio.aimei.module.mutual;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.DateUtil;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.util.PageView;
import com.torbevio.aimei.common.util.PagedLoader;
import com.torbevio.aimei.data.db.MessageDao;
import com.torbevio.aimei.data.model.ChatMessage;
import com.torbevio.aimei.data.model.Conversation;
import com.torbevio.aimei.net.model.EmojiParser;
import com.torbevio.aimei.net.model.User;
import com.torbevio.aimei.net.user.ImageLoader;
import com.torbevio.aimei.net.user.MessageManager;
import com.torbevio.aimei.net.user.UserManager;

import java.util.ArrayList;

/**
 * Rows of the inbox: the ids of the chat partners, read from the stored messages. Each row shows
 * the partner, the newest message, its time and the unread count.
 */
class InboxLoader extends PagedLoader implements PageView<InboxHolder, Integer> {

	final FragmentInbox owner;
	private ImageLoader imageLoader;

	InboxLoader(FragmentInbox owner) {
		super("Inbox");
		this.owner = owner;
	}

	@Override
	public PageView createPageView() {
		// The loader is its own PageView, so one object both supplies and draws the rows.
		return this;
	}

	@Override
	public ArrayList loadCachedData(Object param) {
		return new MessageDao().findChatPeers(LoveApplication.getInstance().getSession().userId);
	}

	@Override
	public InboxHolder createHolder() {
		return new InboxHolder();
	}

	@Override
	public View createView() {
		// Inflated without a parent, so the layout root's own layout parameters are not applied at
		// this point.
		return owner.getActivity().getLayoutInflater().inflate(R.layout.view_item_inbox, null);
	}

	@Override
	public void initViews(View view, InboxHolder holder) {
		holder.icon = (ImageView) view.findViewById(R.id.icon);
		holder.nickname = (TextView) view.findViewById(R.id.nickname);
		holder.text = (TextView) view.findViewById(R.id.text);
		holder.time = (TextView) view.findViewById(R.id.message_time);
		holder.num = (TextView) view.findViewById(R.id.num);
		holder.numLayout = view.findViewById(R.id.layout_num);
	}

	@Override
	public void bindData(int position, View view, InboxHolder holder, Integer peerId) {
		User peer = UserManager.getInstance().getUser(peerId.intValue());
		Conversation conversation = MessageManager.getConversation(0, peerId.intValue(), null);
		if (imageLoader == null) {
			// Created on the first bind and reused for all later rows.
			imageLoader = new ImageLoader(owner.context, null, 5);
		}
		imageLoader.displayImage(peer.getAvatarUrl(), holder.icon, peer.getDefaultIconRes());
		holder.nickname.setText(peer.nickname);
		// An empty conversation clears the text and time, so a reused row does not keep a previous
		// partner's message.
		if (conversation.messages.size() > 0) {
			ChatMessage last = conversation.messages.get(conversation.messages.size() - 1);
			holder.text.setText(parseEmoji(last.content));
			holder.time.setText(DateUtil.format(last.time));
		} else {
			holder.text.setText("");
			holder.time.setText("");
		}
		// The count is always written, but its badge shows only above zero; with 3 unread it reads
		// "3", and with 0 it is hidden.
		holder.num.setText("" + conversation.unreadCount);
		holder.numLayout.setVisibility(conversation.unreadCount > 0 ? View.VISIBLE : View.GONE);
	}

	// Frees the pictures the rows loaded, when the inbox goes.
	void release() {
		if (imageLoader != null) {
			imageLoader.release();
		}
	}

	// 解析表情, the same codes as the chat bubbles
	private CharSequence parseEmoji(String content) {
		try {
			// The pattern matches the codes f000 to f069 plus f070 and f071; any parse error falls
			// back to the raw text.
			return EmojiParser.parse(owner.context, content, "f0[0-6][0-9]|f07[01]");
		} catch (Exception e) {
			Logger.error(e);
			return content;
		}
	}
}

/*
 * Feeds the chat's message list into a list view, building one row per message from the self or
 * the other layout, chosen by comparing the sender id with the current user's id. Each row gets an
 * avatar from the matching loader, a timestamp, a failed-send marker, and either the text with
 * emoji images or, for locked incoming messages, a lock notice that opens the VIP page. The
 * adapter reads the list and both user objects straight from ActivityChat, so changes there appear
 * after notifyDataSetChanged.
 */
package com.torbevio.aimei.module.mutual;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.DateUtil;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.data.model.ChatMessage;
import com.torbevio.aimei.net.model.AppConstants;
import com.torbevio.aimei.net.model.EmojiParser;

public class ChatMessageAdapter extends BaseAdapter {

	final ActivityChat chat;

	public ChatMessageAdapter(ActivityChat chat) {
		super();
		this.chat = chat;
	}
	
	public int getCount() {
		return this.chat.messageList.size();
	}

	public Object getItem(int i) {
		return this.chat.messageList.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	/**
	 * Each call inflates a new row instead of reusing convertView.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ChatMessage message = (ChatMessage) getItem(position);
		if (view == null) {
			// Messages whose sender id matches the current user's use the self layout; every other
			// id uses the other layout.
			if (message.userId == this.chat.self.userId) {
				view = createMessageView(R.layout.view_chat_list_item_self, message, true);
			} else {
				view = createMessageView(R.layout.view_chat_list_item_other, message, false);
			}
		}
		return view;
	}

	private View createMessageView(int layoutId, ChatMessage message, boolean isMe) {
		// Inflating with a null parent means the inflater applies none of the row root's layout
		// params.
		View view = this.chat.getLayoutInflater().inflate(layoutId, null);
		ImageView  avatar = (ImageView) view.findViewById(R.id.chat_icon);
		TextView   content = (TextView) view.findViewById(R.id.message_content);
		TextView   time = (TextView) view.findViewById(R.id.message_time);
		ImageView  status = (ImageView) view.findViewById(R.id.message_status);
		
		// Every row's avatar, self or other, opens the profile of that message's sender.
		avatar.setOnClickListener(new ChatAvatarClickListener(this, message));

		// Own rows load the current user's avatar and other rows the peer's, each through its own
		// loader with getNickname(isMe) and that user's avatar URL.
		if (isMe) {
			this.chat.selfLoader.loadAvatar(this.chat.getNickname(isMe), avatar, this.chat.self.getAvatarUrl());
		} else {
			this.chat.peerLoader.loadAvatar(this.chat.getNickname(isMe), avatar, this.chat.peer.getAvatarUrl());
		}

		Logger.debug(ActivityChat.TAG, "mIndexMine is "+this.chat.self.toString());
		Logger.debug(ActivityChat.TAG, "msg is "+message.toString());
		// The lock placeholder replaces the content only for incoming messages with paid 0.
		// The user must not be VIP, and neither side may have the unlocked level.
		if (!this.chat.self.isVip()
				&& message.paid == 0 
				&& this.chat.self.vip != AppConstants.UNLOCKED_LEVEL 
				&& this.chat.peer.vip != AppConstants.UNLOCKED_LEVEL 
				&& layoutId == R.layout.view_chat_list_item_other) {
			// The span covers indexes 0 to 2, so the first two characters of the notice are drawn
			// as the lock image instead of text.
			Bitmap bitmap = BitmapFactory.decodeResource(this.chat.getResources(), R.drawable.chat_message_lock);
			ImageSpan imageSpan = new ImageSpan(this.chat, bitmap);
			SpannableString spannableString = new SpannableString("锁，对方给你发来一条上了锁的暧昧消息，点击开启神秘的暧昧之门吧！");
			spannableString.setSpan(imageSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			content.setText(spannableString);
			
			// Only locked rows get a row click, and it opens the VIP page.
			view.setOnClickListener(new VipOpenClickListener(this));
		} else {
			// When parsing fails parseEmoji returns null, and the text view then shows empty text.
			content.setText(parseEmoji(message.content));
		}
		time.setText(DateUtil.format(message.time));

		// Status 2 marks a failed send, as set by SendMessageTask, and shows the failure icon; any
		// other status hides the icon with INVISIBLE, which keeps its space in the row.
		switch (message.status) {
		case 2:
			status.setImageResource(R.drawable.message_send_false);
			status.setVisibility(View.VISIBLE);
			break;
		default:
			status.setVisibility(View.INVISIBLE);
			break;
		}
		return view;
	}

	// 解析表情
	private SpannableString parseEmoji(String str) {
		SpannableString spannableString = null;
		try {
			// The pattern accepts f000 to f071, the 72 codes that have an image. On any error
			// this logs and returns null.
			spannableString = EmojiParser.parse(this.chat, str, "f0[0-6][0-9]|f07[01]");
		} catch (Exception e) {
			Logger.error(e);
		}
		return spannableString;
	}
}

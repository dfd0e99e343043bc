/*
 * Describes one system notice category by its type code and derives what its row shows: icon,
 * title, preview text and unread count. Counts and previews are read from MessageManager's cached
 * conversation for the type on every call, so they follow later changes without rebuilding the
 * item. Unknown types fall back to the default icon, the same title as type -1000 and an empty
 * preview.
 */
package com.torbevio.aimei.module.mutual;

import com.torbevio.aimei.R;
import com.torbevio.aimei.data.model.ChatMessage;
import com.torbevio.aimei.data.model.Conversation;
import com.torbevio.aimei.net.model.User;
import com.torbevio.aimei.net.user.MessageManager;
import com.torbevio.aimei.net.user.UserManager;

public class MessageSystemItem {
	final FragmentSystemNotice owner;

	/**
	 * -1000 is the type shown with the plain system notice title; the constructor always
	 * overwrites this default.
	 */
	int type = -1000;

	public MessageSystemItem(FragmentSystemNotice owner, int type) {
		this.owner = owner;
		this.type = type;
	}

	/**
	 * Read from the cache on each call, so it reflects resets such as the one done after a
	 * deletion.
	 */
	public int unreadCount() {
		Conversation conversation = MessageManager.getConversation(this.type, 0, null);
		return conversation.unreadCount;
	}

	public int iconResource() {
		int resource = R.drawable.system_icon_default;
		switch (this.type) {
		case 1:
			resource = R.drawable.system_icon_gift;
			break;
		case 2:
			resource = R.drawable.system_icon_voice;
			break;
		case 3:
			resource = R.drawable.system_icon_attention;
			break;
		case 4:
			resource = R.drawable.system_icon_heart;
			break;
		case 6:
			resource = R.drawable.system_icon_photo;
			break;
		case 7:
			resource = R.drawable.system_icon_woo;
			break;
		case 8:
			resource = R.drawable.system_icon_visit;
			break;
		case 13:
			resource = R.drawable.system_icon_comment;
			break;
		case 14:
			resource = R.drawable.system_icon_good;
			break;
		}
		return resource;
	}

	public String previewText() {
		Conversation messageRecord = MessageManager.getConversation(this.type, 0, null);
		String text = "";
		if (messageRecord.messages.size() < 1) {
			return text;
		}
		// Previews the newest message, the last one in the list; an empty conversation gives an
		// empty string.
		return previewText(messageRecord.messages.get(messageRecord.messages.size() - 1));
	}

	/**
	 * The preview of one message of this type; the notice page's rows read it too.
	 */
	public String previewText(ChatMessage message) {
		String text = "";
		// The sender is looked up for every type but read only for types 8 and 3, whose preview
		// starts with the sender's nickname.
		User sender = UserManager.getInstance().getUser(message.userId);
		switch (this.type) {
		// Only type -1000 shows the message content itself; every other listed type uses fixed
		// text.
		case -1000:
			text = message.content;
			break;
		case 6:
			text = "快来几张靓照闪瞎TA们吧~~";
			break;
		case 4:
			text = "TA们在等待你的回复呦~~";
			break;
		case 7:
			text = "你的声音那么动听，展示一下，不要吝啬呦~~";
			break;
		case 2:
			text = "爱情需要表达，听听看~~";
			break;
		case 8:
			text = sender.nickname + "访问了你的主页~~";
			break;
		case 3:
			text = sender.nickname + "关注了你~~";
			break;
		case 1:
			text = "礼轻情意重，给爱一个机会吧~";
			break;
		case 14:
			text = "你的魅力地球人已经阻挡不了了~~";
			break;
		case 13:
			text = "快听听大家都在说什么呢~~";
			break;
		}
		return text;
	}

	public String title() {
		String title;
		switch (this.type) {
		case -1000:
			title = "系统通知";
			break;
		case 6:
			title = "求靓照";
			break;
		case 4:
			title = "心动";
			break;
		case 7:
			title = "求爱情宣言";
			break;
		case 2:
			title = "收到深情告白";
			break;
		case 8:
			title = "谁看过我";
			break;
		case 3:
			title = "有人关注了我";
			break;
		case 1:
			title = "收到礼物";
			break;
		case 14:
			title = "获得赞";
			break;
		case 13:
			title = "获得评论";
			break;
		default:
			title = "系统通知";
			break;
		}
		return title;
	}
	
}

/*
 * Broadcast receiver, held by ActivityChat, that takes incoming chat messages from the open
 * conversation's peer. It saves each message, reloads the message list from the cache and claims
 * the broadcast. It both sets the result data to "OK" and aborts, so later receivers of the
 * ordered broadcast either never run or can see the message was handled.
 */
package com.torbevio.aimei.module.mutual;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torbevio.aimei.common.thirdparty.JPushReceiver;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.util.StringUtil;
import com.torbevio.aimei.data.model.ChatMessage;
import com.torbevio.aimei.net.user.MessageManager;

// 聊天界面打开时接收对方发来的消息
class ChatReceiver extends BroadcastReceiver {
	final ActivityChat chat;

	ChatReceiver(ActivityChat activitychat) {
		chat = activitychat;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ChatMessage message;
		// Handles only chat messages from this screen's peer that no earlier receiver has marked
		// "OK". Messages from other users are left to the main screen's receiver.
		if ("com.torbevio.aimei.util.thirdparty.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())
				&& (StringUtil.isEmpty(getResultData()) || !getResultData().equals("OK"))
				&& (message = JPushReceiver.fromIntent(intent)) != null
				&& message.type == 0
				&& message.userId == chat.peer.userId) {
			Logger.debug(ActivityChat.TAG, "ChatReceiver, msg = " + message.toString());
			// A paid flag of 1 makes the chat screen refresh its pay status before the message is
			// stored.
			if (message.paid == 1) {
				chat.updatePayStatus();
			}
			// Stored as read, since the chat is open. saveMessage adds it to the cached
			// conversation; an empty one is reloaded there, so the list is taken again from the cache.
			JPushReceiver.saveMessage(message, 0);
			chat.messageList = MessageManager.getConversation(0, chat.peer.userId, null).messages;
			if (!StringUtil.isEmpty(message.extra)) {
				chat.sendRecord = message;
			}
			chat.chatAdapter.notifyDataSetChanged();
			// Scrolls to the last row so the newly added message is in view.
			chat.messageListView.setSelection(chat.chatAdapter.getCount() - 1);
			setResultData("OK");
			// abortBroadcast applies only to ordered broadcasts, which the result-data check above
			// already relies on.
			abortBroadcast();
		}
	}
}

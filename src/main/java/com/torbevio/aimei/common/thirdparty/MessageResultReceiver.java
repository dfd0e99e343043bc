/*
 * Runs last in the ordered message broadcast and handles any message no in-app receiver claimed.
 * It parses, stores and announces it, and while the app is in the background it also posts
 * notifications and refreshes the message tab.
 */
package com.torbevio.aimei.common.thirdparty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torbevio.aimei.common.util.DimenUtil;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.util.StringUtil;
import com.torbevio.aimei.container.main.ActivityMain;
import com.torbevio.aimei.data.db.MessageDao;
import com.torbevio.aimei.data.model.ChatMessage;

class MessageResultReceiver extends BroadcastReceiver {
	final JPushReceiver receiver;

	MessageResultReceiver(JPushReceiver receiver) {
		this.receiver = receiver;
	}

	@Override public void onReceive(Context context, Intent resultIntent) {
		Logger.d(JPushReceiver.TAG, "MessageResultReceiver");
		final String action = resultIntent.getAction();
		final String resultData = getResultData();
		if ("com.torbevio.aimei.util.thirdparty.MESSAGE_RECEIVED_ACTION".equals(action)) {
			// Null, empty or any value other than "OK" counts as unclaimed.
			if (StringUtil.isEmpty(resultData) || !resultData.equals("OK")) {
				ChatMessage msg = JPushReceiver.fromIntent(resultIntent);

				if (msg != null) {
					// Paid status is synced before saving, so earlier messages are marked paid
					// even if this save fails.
					JPushReceiver.syncPaidMessages(msg);
					
					// The message is stored as unread (status 1); nothing after this runs if
					// saving fails.
					if (JPushReceiver.saveMessage(msg, 1)) {
						// When the app is in the foreground nothing more happens here. In the
						// background only types 1, 0, 2 and the service type -1000 get a
						// notification.
						if (!DimenUtil.isAppForeground(context)) {
							int type = msg.type;
							if (type == 1
									|| type == 0
									|| type == 2
									|| type == -1000) {
								JPushReceiver.showNotification(msg);
							}
							
							ActivityMain.updateMessageTab();

							// For a type-0 message carrying an extra, the newest stored message
							// between the two users receives that extra and is saved again.
							if (type == 0 && !StringUtil.isEmpty(msg.extra)) {
								MessageDao dao = new MessageDao();
								ChatMessage lastMessage = dao.findLastMessage(msg.friendId, msg.userId);
								lastMessage.extra = msg.extra;
								lastMessage.id = dao.saveMessage(lastMessage);
							}
						}
					}
				}
			}
		}
	}
}

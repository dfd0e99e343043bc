package com.torbevio.aimei.module.mutual;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torbevio.aimei.common.thirdparty.JPushReceiver;
import com.torbevio.aimei.common.util.DimenUtil;
import com.torbevio.aimei.common.util.StringUtil;
import com.torbevio.aimei.container.main.ActivityMain;
import com.torbevio.aimei.data.model.ChatMessage;

class MessageReceiver extends BroadcastReceiver {
	final ActivityMessageSystemPage owner;

	MessageReceiver(ActivityMessageSystemPage systempage) {
		owner = systempage;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ChatMessage message2;
		// Handles only type-1 messages that no earlier receiver has marked "OK". It then sets "OK"
		// and aborts, so lower-priority receivers of this ordered broadcast skip the message.
		if ("com.torbevio.aimei.util.thirdparty.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())
				&& (StringUtil.isEmpty((CharSequence) getResultData()) || !getResultData().equals("OK"))
						&& (message2 = JPushReceiver.parseMessage(intent)) != null
						&& message2.messageType == 1) {
			// In the background only a notification is posted. In the foreground the message is
			// also saved and the unread count is updated.
			if (DimenUtil.isInBackground(owner)) {
				JPushReceiver.notifyMessage(message2, 0);
			} else {
				JPushReceiver.notifyMessage(message2, 1);
				JPushReceiver.saveMessage(message2);
				ActivityMain.updateUnreadCount();
			}
			ActivityMessageSystemPage.listController.refresh(true, false, null);
			setResultData("OK");
			abortBroadcast();
		}
	}

}

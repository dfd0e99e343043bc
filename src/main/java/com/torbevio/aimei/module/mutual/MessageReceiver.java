/*
 * Handles pushed-message broadcasts for the type-1 page, the only type that registers this
 * receiver. It acts only when the action matches, no earlier receiver has set "OK", the intent
 * parses to a message and that message is type 1. It then saves the message, posts a notification
 * or updates the tab, refreshes the list, sets "OK" and aborts the ordered broadcast so that later
 * receivers skip it.
 */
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
		ChatMessage message;
		// Result data "OK" is how receivers in the ordered chain mark a message as already
		// handled.
		if ("com.torbevio.aimei.util.thirdparty.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())
				&& (StringUtil.isEmpty(getResultData()) || !getResultData().equals("OK"))
						&& (message = JPushReceiver.fromIntent(intent)) != null
						&& message.type == 1) {
			// The message is saved as unread. In the background a notification is posted; in the
			// foreground the unread count is updated.
			JPushReceiver.saveMessage(message, 1);
			if (DimenUtil.isInBackground(owner)) {
				JPushReceiver.notifyMessage(message, 0);
			} else {
				JPushReceiver.notifyMessage(message, 1);
				ActivityMain.updateMessageTab();
			}
			ActivityMessageSystemPage.listController.refresh(true, false, null);
			setResultData("OK");
			abortBroadcast();
		}
	}

}

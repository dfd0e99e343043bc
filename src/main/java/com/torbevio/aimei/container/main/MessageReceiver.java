/*
 * Receives pushed chat messages while ActivityMain has it registered. It parses the message, syncs
 * paid messages and saves it. Only if saving succeeds does it alert the user, mark the broadcast
 * handled and abort it, refresh the matching list and update the message tab mark. The broadcast's
 * result data serves as the handled flag.
 */
package com.torbevio.aimei.container.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.torbevio.aimei.common.thirdparty.JPushReceiver;
import com.torbevio.aimei.common.util.DimenUtil;
import com.torbevio.aimei.common.util.StringUtil;
import com.torbevio.aimei.data.db.MessageDao;
import com.torbevio.aimei.data.model.ChatMessage;
import com.torbevio.aimei.module.mutual.FragmentInbox;
import com.torbevio.aimei.module.mutual.FragmentSystemNotice;
import com.torbevio.aimei.net.user.MessageManager;

class MessageReceiver extends BroadcastReceiver {
    final ActivityMain activity;

    MessageReceiver(ActivityMain activitymain) {
        activity = activitymain;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.torbevio.aimei.util.thirdparty.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {

            // A result of OK means the message was already handled, so it is skipped. An empty
            // result or any other value lets it through.
            if (StringUtil.isEmpty(getResultData()) || !getResultData().equals("OK")) {
                ChatMessage chatmessage = JPushReceiver.fromIntent(intent);
                if (chatmessage != null) {
                    JPushReceiver.syncPaidMessages(chatmessage);
                    if (JPushReceiver.saveMessage(chatmessage, 1)) {
                        int type = chatmessage.type;
                        // In the foreground, only a sound plays, and only if sound is enabled.
                        // Otherwise a notification is shown for types 1, 0, 2 and -1000, and for
                        // no other type.
                        if (DimenUtil.isForeground(activity)) {
                            if (MessageManager.getIndexMine().soundEnabled) {
                                Uri uri = Uri.parse((new StringBuilder("android.resource://")).append(activity.getPackageName()).append("/2131099648").toString());
                                Ringtone ringtone = RingtoneManager.getRingtone(activity.getApplicationContext(), uri);
                                if (ringtone != null)
                                    ringtone.play();
                            }
                        } else if (type == 1 || type == 0 || type == 2 || type == -1000) {
                            JPushReceiver.showNotification(chatmessage);
                        }
                        // Marks the message handled and stops the broadcast from reaching later
                        // receivers.
                        setResultData("OK");
                        abortBroadcast();
                        // Type 0 copies a non-empty extra onto the stored last message between
                        // userId and friendId, then refreshes the inbox. Type 2 refreshes no list.
                        // Every other type refreshes the system notices.
                        if (type == 0) {
                            if (!StringUtil.isEmpty(chatmessage.extra)) {
                                MessageDao messagedao = new MessageDao();
                                ChatMessage lastMessage = messagedao.findLastMessage(chatmessage.userId, chatmessage.friendId);
                                lastMessage.extra = chatmessage.extra;
                                lastMessage.id = messagedao.saveMessage(lastMessage);
                            }
                            FragmentInbox.refreshList();
                        } else if (type != 2) {
                            FragmentSystemNotice.refreshList();
                        }
                        ActivityMain.updateMessageTab();
                    }
                }
            }
        }
    }

}

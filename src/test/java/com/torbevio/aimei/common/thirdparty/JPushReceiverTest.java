/*
 * Feeds message-received intents straight into JPushReceiver and checks what it leaves behind. A
 * chat push lands in the sender's conversation as unread and raises a notification. A gift push
 * sent twice yields a single notice, and an unknown type stores and shows nothing. The tests read
 * the current session's user id, so a session must exist when they run.
 */
package com.torbevio.aimei.common.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.data.model.ChatMessage;
import com.torbevio.aimei.data.model.ChatNotice;
import com.torbevio.aimei.data.model.Conversation;
import com.torbevio.aimei.net.user.MessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    private void push(int type, int fromId, String text) {
        Context app = LoveApplication.getInstance();
        int self = LoveApplication.getInstance().getSession().userId;
        // Every push carries msg_id 4321 and names the signed-in user as friend_id; the gift test
        // relies on its two identical pushes sharing that id.
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, text)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":" + type + ",\"user_id\":" + fromId
                        + ",\"friend_id\":" + self + ",\"nickname\":\"小红\",\"msg_id\":4321}");
        // Calls onReceive directly rather than broadcasting, then idles the looper once so work
        // the receiver posted to the main thread runs before the asserts.
        new JPushReceiver().onReceive(app, intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NotificationManager notifications() {
        return (NotificationManager) LoveApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void chatPushIsStoredUnreadAndCounted() {
        push(0, 77, "晚上好");

        Conversation chat = MessageManager.getConversation(0, 77, null);
        ChatMessage last = (ChatMessage) chat.messages.get(chat.messages.size() - 1);
        assertEquals("晚上好", last.content);
        assertEquals(1, chat.unreadCount);
        // Reads the notification under id 0 and expects a title that counts one unread message.
        Notification shown = shadowOf(notifications()).getNotification(0);
        assertEquals("1条来信等待查阅~~", shown.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void giftPushedAgainKeepsOneNotice() {
        push(1, 79, "送你一朵花");
        push(1, 79, "送你一朵花");

        int notices = 0;
        for (Object notice : LoveApplication.getInstance().getSession().notices) {
            notices += ((ChatNotice) notice).id == 4321 ? 1 : 0;
        }
        assertEquals(1, notices);
    }

    @Test
    public void pushOfUnknownTypeIsDropped() {
        push(5, 78, "?");

        assertTrue(MessageManager.getConversation(5, 78, null).messages.isEmpty());
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }
}

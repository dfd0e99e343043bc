/*
 * Covers the message tab of ActivityMain with its chat inbox and system-notice lists,
 * ActivityMessageSystemPage, and the notifications JPushReceiver posts, all fed by simulated JPush
 * broadcasts. The push helper picks a type per message: type 0 goes to the chat inbox, and other
 * types become system notices, one row per type. Messages pass through the receiver into the
 * table, and MessageDao reads them back to check deletions and unread counts. The tab badge is
 * read by reflection from the tab view's marked field, so the tests depend on that field name.
 */
package com.torbevio.aimei.module.mutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.torbevio.aimei.StandIn.list;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.R;
import com.torbevio.aimei.StandIn;
import com.torbevio.aimei.common.thirdparty.JPushReceiver;
import com.torbevio.aimei.container.launch.ActivityLaunch;
import com.torbevio.aimei.container.main.ActivityMain;
import com.torbevio.aimei.container.main.MessageFragment;
import com.torbevio.aimei.data.db.MessageDao;
import com.torbevio.aimei.net.db.DatabaseHelper;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.user.MessageManager;
import com.torbevio.aimei.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Inbox, system notices, the notice page and pushes that arrive while the app is in the background. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    private BackendStandIn server;
    /**
     * Kept as the whole UserInfo because the notice page test sets its headUrl and reads its
     * photoList.
     */
    private UserInfo me;
    private int green;
    private int blue;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        DatabaseHelper.getInstance().getWritableDatabase().delete("message", null, null); // kept across tests
        green = StandIn.signIn("notice-green", "小绿").userId;
        blue = StandIn.signIn("notice-blue", "小蓝").userId;
        me = StandIn.signIn("notice-me", "小明");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Like the chat helper but with a chosen type, nickname and time; the lists sort on that time,
     * newest first. Draining the main looper makes the stored message and any UI update visible at
     * once.
     */
    private static void push(int type, int from, String nickname, String text, long time) {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, text)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":" + type + ",\"user_id\":" + from
                        + ",\"nickname\":\"" + nickname + "\",\"time\":" + time + "}");
        new JPushReceiver().onReceive(LoveApplication.getInstance(), intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityMain messageTab(int page) throws Exception {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        // Pager index 2 is the message tab; the inner page is 0 for the chat inbox and 1 for
        // system notices.
        messages(main).setCurrentPage(page);
        StandIn.idle(100);
        return main;
    }

    /**
     * Finds the MessageFragment among the main activity's fragments; it returns null if none is
     * attached, and callers then fail with a NullPointerException.
     */
    private static MessageFragment messages(ActivityMain main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MessageFragment) {
                return (MessageFragment) tab;
            }
        }
        return null;
    }

    /**
     * Builds a new row from the list's adapter and reads one TextView, so it does not rely on the
     * list having laid out its children.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /**
     * The second child of the main container holds the tab buttons; tab 2 is the message tab, and
     * its private marked flag is the unread badge.
     */
    private static boolean badge(ActivityMain main) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.container_main_activity_main)).getChildAt(1);
        return ReflectionHelpers.getField(tabs.getChildAt(2), "marked");
    }

    @Test
    public void inboxListsChatsNewestFirstOpensAndDeletes() throws Exception {
        long now = System.currentTimeMillis();
        // Green sends once and blue twice, and blue's last message is the newest, so blue heads
        // the inbox with its latest text f001 and an unread count of 2.
        push(0, green, "小绿", "早", now - 5000);
        push(0, blue, "小蓝", "晚安", now - 2000);
        push(0, blue, "小蓝", "f001", now - 1000);
        ActivityMain main = messageTab(0);
        View inbox = messages(main).getChildFragmentManager().getFragments().get(0).getView();
        ListView rows = list(inbox);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("小蓝", text(rows, 0, R.id.nickname));
        assertEquals("f001", text(rows, 0, R.id.text));
        assertEquals("2", text(rows, 0, R.id.num));
        assertEquals("小绿", text(rows, 1, R.id.nickname));

        // Tapping a row opens ActivityChat for that peer.
        rows.performItemClick(null, 0, 0);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityChat.class.getName(), chat.getComponent().getClassName());
        assertEquals(blue, chat.getIntExtra("user_id", 0));

        // In delete mode a tap deletes instead of opening; row 1 is green, so only blue remains as
        // a chat peer.
        main.findViewById(R.id.enable_delete).performClick();
        rows.performItemClick(null, 1, 0);
        assertEquals("[" + blue + "]", new MessageDao().findChatPeers(me.userId).toString());
        assertEquals(1, rows.getAdapter().getCount());
        // Delete mode is switched off, then delete-all empties both the list and the table, and
        // with nothing unread the badge is cleared.
        main.findViewById(R.id.enable_delete).performClick();
        inbox.findViewById(R.id.tv_delete_all).performClick();
        assertEquals(0, rows.getAdapter().getCount());
        assertTrue(new MessageDao().findChatPeers(me.userId).isEmpty());
        assertFalse(badge(main));
    }

    @Test
    public void systemNoticesShowOneRowPerTypeOpenTheirPageAndDelete() throws Exception {
        long now = System.currentTimeMillis();
        // A type 3 push with empty text still makes a row; the type 1 push is newer, so it heads
        // the list as 收到礼物 with the gift icon.
        push(3, blue, "小蓝", "", now - 3000);
        push(1, green, "小绿", "玫瑰", now - 2000);
        ActivityMain main = messageTab(1);
        View notices = messages(main).getChildFragmentManager().getFragments().get(1).getView();
        ListView rows = list(notices);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("收到礼物", text(rows, 0, R.id.title));
        assertEquals("1", text(rows, 0, R.id.num));
        View gift = rows.getAdapter().getView(0, null, rows);
        assertEquals(R.drawable.system_icon_gift, shadowOf(gift.findViewById(R.id.icon).getBackground()).getCreatedFromResId());
        assertEquals("有人关注了我", text(rows, 1, R.id.title));
        // With no text in the push, the type 3 row builds its text from the sender's nickname.
        assertEquals("小蓝关注了你~~", text(rows, 1, R.id.text));

        // A notice row passes its type to ActivityMessageSystemPage as mutual_type.
        gift.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityMessageSystemPage.class.getName(), page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("mutual_type", 0));

        // Deleting row 0 in delete mode removes every stored message of type 1 and leaves the type
        // 3 row.
        main.findViewById(R.id.enable_delete).performClick();
        rows.getAdapter().getView(0, null, rows).performClick();
        assertTrue(new MessageDao().loadConversation(me.userId, 1).messages.isEmpty());
        assertEquals(1, rows.getAdapter().getCount());
        main.findViewById(R.id.enable_delete).performClick();
        notices.findViewById(R.id.tv_delete_all).performClick();
        assertEquals(0, rows.getAdapter().getCount());
        assertTrue(new MessageDao().loadConversation(me.userId, 3).messages.isEmpty());
    }

    @Test
    public void noticePageMarksReadDeletesAndAsksForAnAvatarBeforeThePhoto() throws Exception {
        long now = System.currentTimeMillis();
        push(6, green, "小绿", "想看你的照片", now - 3000);
        push(6, blue, "小蓝", "想看你的照片", now - 2000);
        // The page is opened directly with mutual_type 6, and opening it marks those notices read,
        // so both the per-type and total unread counts drop to 0.
        Intent intent = new Intent(LoveApplication.getInstance(), ActivityMessageSystemPage.class).putExtra("mutual_type", 6);
        ActivityMessageSystemPage page = Robolectric.buildActivity(ActivityMessageSystemPage.class, intent).setup().get();
        assertEquals("求靓照", ((TextView) page.findViewById(R.id.page_header_title)).getText().toString());
        ListView rows = list(page.findViewById(R.id.pager_rank));
        assertEquals(2, rows.getAdapter().getCount());
        // Newest first again: blue's later push is row 0, shown as nickname, a full-width colon
        // and the text.
        assertEquals("小蓝：想看你的照片", text(rows, 0, R.id.text));
        assertEquals(0, MessageManager.getConversation(6, 0, null).unreadCount);
        assertEquals(0, new MessageDao().getUnreadCount(me.userId));

        // On this page delete mode is select-then-confirm: a tap marks a row, and
        // tv_delete_selected removes it, here one of two.
        page.findViewById(R.id.enable_delete).performClick();
        rows.performItemClick(null, 0, 0);
        page.findViewById(R.id.tv_delete_selected).performClick();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(1, new MessageDao().loadConversation(me.userId, 6).messages.size());

        // While me has no headUrl, the photo button asks for an avatar first; confirming the
        // dialog shows otherPopup.
        page.findViewById(R.id.button).performClick();
        assertEquals("有头像才有对象，请先上传自己的头像。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.otherPopup.isShowing());

        // Once me has a headUrl, the same button goes straight to picking a picture, and the
        // picked one is uploaded and appended to me.photoList.
        me.headUrl = server.url() + "img/me.png";
        page.findViewById(R.id.button).performClick();
        StandIn.pickPicture(page);
        assertTrue("the photo is uploaded to the stand-in", StandIn.idleUntil(() -> me.photoList.size() == 1));

        page.findViewById(R.id.enable_delete).performClick();
        page.findViewById(R.id.tv_delete_all).performClick();
        assertEquals(0, rows.getAdapter().getCount());
        assertTrue(new MessageDao().loadConversation(me.userId, 6).messages.isEmpty());

        // The same intent is reused with mutual_type replaced, so types 3 and 4 are each checked
        // on their own page.
        push(3, blue, "小蓝", "", now);
        push(4, green, "小绿", "", now);
        String[] shown = { "小蓝关注了你~~", "小绿：TA们在等待你的回复呦~~" };
        for (int type = 3; type <= 4; type++) {
            page = Robolectric.buildActivity(ActivityMessageSystemPage.class, intent.putExtra("mutual_type", type)).setup().get();
            assertEquals(shown[type - 3], text(list(page.findViewById(R.id.pager_rank)), 0, R.id.text));
        }
    }

    /**
     * Takes the intent saved in a notification's PendingIntent, launches ActivityLaunch with it as
     * a tap would, and returns the activity ActivityLaunch starts next.
     */
    private static Intent tap(Notification shown) {
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        return shadowOf(Robolectric.buildActivity(ActivityLaunch.class, tapped).create().get()).getNextStartedActivity();
    }

    @Test
    public void backgroundPushesNotifyAsSetOpenTheirPageAndMoveTheBadge() throws Exception {
        // With no activity showing, each push raises a notification: the chat is posted under id
        // 0, and the sender -1000 under id -1000 with a count title.
        push(0, blue, "小蓝", "在吗", System.currentTimeMillis() - 1000);
        push(0, -1000, "客服", "欢迎来到这里", System.currentTimeMillis());

        NotificationManager nm = (NotificationManager) LoveApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(nm).getNotification(-1000);
        assertEquals("1条通知等待查阅~~", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(2, new MessageDao().getUnreadCount(me.userId));

        // The chat notification's tap lands on ActivityMain with pager item 2 selected and the
        // badge on.
        ActivityController<ActivityMain> started = Robolectric.buildActivity(ActivityMain.class, tap(shadowOf(nm).getNotification(0))).setup();
        ActivityMain main = started.get();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(badge(main));

        // The notice's tap reaches the running main activity as a new intent, and it starts
        // ActivityMessageSystemPage with mutual_type -1000.
        started.pause().newIntent(tap(notice)).resume();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(-1000, open.getIntExtra("mutual_type", 0));
        // Reading the notices alone leaves the badge on because the chat is still unread; opening
        // the chat clears the last unread message and so the badge.
        Robolectric.buildActivity(ActivityMessageSystemPage.class, open).setup();
        assertTrue("the chat is still unread", badge(main));
        Robolectric.buildActivity(ActivityChat.class, new Intent().putExtra("user_id", blue)).setup();
        assertFalse(badge(main));
        assertEquals(0, new MessageDao().getUnreadCount(me.userId));

        // A later push sets the badge again on the still-open main activity.
        push(0, green, "小绿", "你好", System.currentTimeMillis());
        assertTrue(badge(main));
    }
}

/*
 * Drives ActivityChat under Robolectric against the BackendStandIn server from StandIn.start(),
 * and checks both the adapter rows on screen and the message table read back through MessageDao.
 * Each test signs in a peer and then me, opens the chat with the peer's id, acts through views or
 * a simulated JPush broadcast, and then waits with StandIn.idleUntil for asynchronous saves and
 * image loads to settle. Clearing the message table in setUp lets every stored() count start from
 * zero.
 */
package com.torbevio.aimei.module.mutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.R;
import com.torbevio.aimei.StandIn;
import com.torbevio.aimei.common.thirdparty.JPushReceiver;
import com.torbevio.aimei.data.db.MessageDao;
import com.torbevio.aimei.data.model.ChatMessage;
import com.torbevio.aimei.module.personhome.ActivityPersonHome;
import com.torbevio.aimei.module.wealth.ActivityMineVip;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.db.DatabaseHelper;
import com.torbevio.aimei.net.user.MessageManager;
import com.torbevio.aimei.server.BackendStandIn;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The chat screen against the backend stand-in, and pushed messages arriving into it. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Server for this test, started in setUp and stopped in tearDown so the next test starts its
     * own.
     */
    private BackendStandIn server;
    /**
     * Ids from signIn. Me is signed in last, and the userId check after a send relies on me being
     * the user the chat runs as.
     */
    private int me;
    private int peer;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        DatabaseHelper.getInstance().getWritableDatabase().delete("message", null, null); // kept across tests
        peer = StandIn.signIn("chat-peer", "小红").userId;
        me = StandIn.signIn("chat-me", "小明").userId;
        // Gives me a photo on the server before any chat opens; the avatar assertion in
        // sendsStoresRefusesAndDeletes depends on it.
        StandIn.post(ApiConfig.PHOTO_UPLOAD_URL, "{user_id:" + me + ",type:0,image:'" + StandIn.PNG + "'}");
        MessageManager.getSelfInfo(); // an avatar of my own
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the broadcast JPush delivers for a custom message, hands it straight to
     * JPushReceiver, then drains the main looper so anything the receiver posted there has run
     * before the caller asserts. The extra JSON carries type 0, the sender and payed: 0 gives a
     * locked row for a non-VIP, 1 a readable one.
     */
    static void push(int from, int payed, String text) {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, text)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":0,\"user_id\":" + from + ",\"payed\":" + payed
                        + ",\"nickname\":\"小红\"}");
        new JPushReceiver().onReceive(LoveApplication.getInstance(), intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts ActivityChat for the peer through create, start and resume, then idles so the initial
     * load from the table has finished.
     */
    private ActivityChat open() throws Exception {
        Intent intent = new Intent(LoveApplication.getInstance(), ActivityChat.class).putExtra("user_id", peer);
        ActivityChat chat = Robolectric.buildActivity(ActivityChat.class, intent).setup().get();
        StandIn.idle(50);
        return chat;
    }

    /**
     * Inflates a new row each call because the convertView is null, so a view taken earlier does
     * not reflect later changes and callers ask again after each action.
     */
    private static View row(ActivityChat chat, int i) {
        return chat.chatAdapter.getView(i, null, chat.messageListView);
    }

    private static String text(ActivityChat chat, int i) {
        return ((TextView) row(chat, i).findViewById(R.id.message_content)).getText().toString();
    }

    private static void send(final ActivityChat chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_input_log)).setText(text);
        chat.findViewById(R.id.send).performClick();
    }

    /**
     * Reads the conversation from the database rather than the adapter, so assertions see what was
     * actually saved.
     */
    private ArrayList<ChatMessage> stored() {
        return new MessageDao().loadChatConversation(me, peer).messages;
    }

    @Test
    public void sendsStoresRefusesAndDeletes() throws Exception {
        final ActivityChat chat = open();
        assertEquals("小红", ((TextView) chat.findViewById(R.id.friend_nickname)).getText().toString());
        assertEquals("a first chat shows no row", 0, chat.chatAdapter.getCount());

        send(chat, "你好");
        assertEquals("你好", text(chat, 0));
        final ImageView mine = (ImageView) row(chat, 0).findViewById(R.id.chat_icon);
        // The avatar loads asynchronously, and the rounded drawable appears only after the image
        // loader has finished, hence the wait.
        assertTrue("my avatar shows", StandIn.idleUntil(() -> mine.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable));
        assertTrue("stored as sent", StandIn.idleUntil(() -> stored().size() == 1 && stored().get(0).status == 1));
        assertEquals(me, stored().get(0).userId);

        // An empty text and a 51-character text are both refused: the row count stays at 1, and
        // the over-long one raises the toast.
        send(chat, "");
        send(chat, "123456789012345678901234567890123456789012345678901");
        assertEquals("输入信息太长", ShadowToast.getTextOfLatestToast());
        assertEquals(1, chat.chatAdapter.getCount());

        chat.findViewById(R.id.tv_show_home_page).performClick();
        Intent home = shadowOf(chat).getNextStartedActivity();
        assertEquals(ActivityPersonHome.class.getName(), home.getComponent().getClassName());
        assertEquals(peer, home.getIntExtra("user_id", 0));

        // Long-pressing row 0 and confirming the dialog's positive button removes the message from
        // both the adapter and the table.
        chat.messageListView.getOnItemLongClickListener().onItemLongClick(chat.messageListView, row(chat, 0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StandIn.idleUntil(() -> stored().isEmpty() && chat.chatAdapter.getCount() == 0));
    }

    @Test
    public void sendToWhoBlockedMeShowsBlocked() throws Exception {
        // The peer blocks me before the chat opens, so my next send is refused.
        StandIn.post(ApiConfig.BLACK_URL, "{user_id:" + peer + ",friend_id:" + me + ",type:0}");
        final ActivityChat chat = open();
        send(chat, "在吗");
        // The refused message is still stored, with status 2 instead of the 1 a delivered send
        // gets, and its row shows the status marker.
        assertTrue(StandIn.idleUntil(() -> stored().size() == 1 && stored().get(0).status == 2));
        assertEquals("已经被对方拉黑喽~~", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row(chat, 0).findViewById(R.id.message_status).getVisibility());
    }

    @Test
    public void emojiIsPickedAndSentByItsName() throws Exception {
        final ActivityChat chat = open();
        // The input-type toggle shows the three-page face pager with its dots; moving to page 1
        // gives the second dot the focused drawable.
        chat.findViewById(R.id.message_input_type).performClick();
        assertEquals(View.VISIBLE, chat.facePager.getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.page_select).getVisibility());
        assertEquals(3, chat.facePager.getAdapter().getCount());
        chat.facePager.setCurrentItem(1);
        ImageView dot = (ImageView) chat.findViewById(R.id.page1_select);
        assertEquals(R.drawable.page_focused, shadowOf(dot.getDrawable()).getCreatedFromResId());

        GridView second = (GridView) chat.faceGrids.get(1);
        // The first face on the second page enters the input as its name f024, and that name is
        // the stored content.
        second.performItemClick(null, 0, 0);
        assertEquals("f024", ((EditText) chat.findViewById(R.id.chat_input_log)).getText().toString());
        chat.findViewById(R.id.send).performClick();
        assertTrue(StandIn.idleUntil(() -> stored().size() == 1 && stored().get(0).status == 1));
        assertEquals("f024", stored().get(0).content);
        assertFalse("other keys go on to the system", chat.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void lockedMessageLeadsToVipAndUnlocksWhenPaid() throws Exception {
        // Starting as a non-VIP is what makes an unpaid push arrive locked.
        assertTrue(!MessageManager.getIndexMine().isVip());
        // The locked push arrives before the chat opens, so its row is loaded from the table;
        // tapping it leads to ActivityMineVip.
        push(peer, 0, "今晚有空吗");
        StandIn.idle(50);
        final ActivityChat chat = open();
        assertTrue(text(chat, 0).startsWith("锁，对方给你发来一条上了锁的暧昧消息"));
        row(chat, 0).performClick();
        assertEquals(ActivityMineVip.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        // The reply is stored as the second message and leaves the earlier incoming one marked
        // read.
        send(chat, "有空");
        assertTrue(StandIn.idleUntil(() -> stored().size() == 2 && stored().get(1).status == 1));
        assertEquals("a reply leaves the message read", 0, stored().get(0).unreadStatus);

        // A paid push into the open chat also unlocks the earlier message: row 0 shows its real
        // text, its paid flag becomes 1, and the new text lands at row 2.
        push(peer, 1, "见面吧");
        StandIn.idle(50);
        assertEquals("今晚有空吗", text(chat, 0));
        assertEquals("见面吧", text(chat, 2));
        assertEquals(1, stored().get(0).paid);
    }

    @Test
    public void pushFromThePeerAppearsInTheOpenChatAsRead() throws Exception {
        final ActivityChat chat = open();
        // Only the push from this chat's peer is added here; the one from peer + 100 goes to its
        // own conversation, which stays unread at 1 while this one is 0.
        push(peer, 1, "我到了");
        push(peer + 100, 1, "别人的信");
        StandIn.idle(50);
        assertEquals(1, chat.chatAdapter.getCount());
        assertEquals("我到了", text(chat, 0));
        ImageView theirs = (ImageView) row(chat, 0).findViewById(R.id.chat_icon);
        assertEquals("no avatar: the placeholder", R.drawable.default_image_female, shadowOf(theirs.getDrawable()).getCreatedFromResId());
        assertEquals(0, stored().get(0).unreadStatus);
        assertEquals(0, MessageManager.getConversation(0, peer, null).unreadCount);
        assertEquals(1, MessageManager.getConversation(0, peer + 100, null).unreadCount);

        // Tapping the peer's avatar in a row opens their home page with the same user_id.
        row(chat, 0).findViewById(R.id.chat_icon).performClick();
        Intent home = shadowOf(chat).getNextStartedActivity();
        assertEquals(ActivityPersonHome.class.getName(), home.getComponent().getClassName());
        assertEquals(peer, home.getIntExtra("user_id", 0));
    }
}

/*
 * Drives ActivityMain's tabs against a BackendStandIn server started fresh for each test, covering
 * recommendations, search, messages, the mine tab, sign-out, notification taps and the free avatar
 * prompt. Each test seeds users with raw posts and signs in through StandIn. It then builds
 * screens from the intents earlier screens started and pumps the main looper until the screen
 * catches up. The private helpers find views by type or text, consume started intents in order,
 * and fetch server-side values to compare with what the app stored.
 */
package com.torbevio.aimei.container.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.torbevio.aimei.StandIn.list;
import static com.torbevio.aimei.StandIn.post;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.R;
import com.torbevio.aimei.StandIn;
import com.torbevio.aimei.common.thirdparty.JPushReceiver;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.view.ActivityFeedback;
import com.torbevio.aimei.common.view.ActivitySearchResult;
import com.torbevio.aimei.container.launch.ActivityLaunch;
import com.torbevio.aimei.module.friend.ActivityAttention;
import com.torbevio.aimei.module.friend.ActivityBeAttention;
import com.torbevio.aimei.module.help.ActivityAbout;
import com.torbevio.aimei.module.mine.ActivityMineMate;
import com.torbevio.aimei.module.mine.ActivityMineModify;
import com.torbevio.aimei.module.mine.ActivityMinePhotos;
import com.torbevio.aimei.module.mutual.ActivityChat;
import com.torbevio.aimei.module.mutual.ActivityMessageSystemPage;
import com.torbevio.aimei.module.mutual.FragmentInbox;
import com.torbevio.aimei.module.personhome.ActivityPersonHome;
import com.torbevio.aimei.module.search.ActivitySearchField;
import com.torbevio.aimei.module.setting.ActivitySetting;
import com.torbevio.aimei.module.wealth.ActivityMineVip;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.db.DatabaseHelper;
import com.torbevio.aimei.net.model.SearchCondition;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.user.MessageManager;
import com.torbevio.aimei.server.BackendStandIn;
import com.viewpagerindicator.TabLayout;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The main screen's tabs, driven from ActivityMain against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private BackendStandIn server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        // Clears every row of the message table, so chats from an earlier test never show up in
        // this one's inbox.
        DatabaseHelper.getInstance().getWritableDatabase().delete("message", null, null); // kept across tests
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static int otherUser(String openid, String nickname, int sex) throws Exception {
        // Registers another user through the sign-in URL without touching the app's session, and
        // returns the id the server assigned.
        return post(ApiConfig.LOGIN_URL, new JSONObject().put("openid", openid).put("nickname", nickname).put("sex", sex))
                .getInt("user_id");
    }

    private static ActivityMain main(Intent intent) {
        return Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
    }

    private static <T extends View> List<T> all(View view, Class<T> type, List<T> into) {
        // Pre-order walk: the view itself first, then each child in order, so results follow the
        // order of the view tree.
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), type, into);
        }
        return into;
    }

    private static TabLayout tab(Activity screen, String title) {
        for (TabLayout tab : all(screen.getWindow().getDecorView(), TabLayout.class, new ArrayList<TabLayout>())) {
            // contentEquals compares the tab's CharSequence text by content, so styled text still
            // matches the plain title.
            if (title.contentEquals(tab.getText())) {
                return tab;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    private static void open(Activity screen, String title) throws Exception {
        tab(screen, title).performClick();
        // The pause lets work posted by the tab switch run before the caller reads the page.
        StandIn.idle(50);
    }

    private static String nickname(ListView list, int row) {
        // Builds a fresh row view from the adapter with no convert view, so rows not laid out on
        // screen can still be read.
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(R.id.nickname)).getText().toString();
    }

    private static Intent opened(Activity screen, Class<?> type) {
        // Takes the intent off Robolectric's started-activity queue, so successive calls check
        // successive screens. With none started, next is null and the following line throws.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Dialog freeAvatarPrompt() {
        Dialog prompt = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // Keeps the last shown dialog that holds btn_ok, or null if none does.
            prompt = shown.findViewById(R.id.btn_ok) != null ? shown : prompt;
        }
        return prompt;
    }

    private static String headUrlAtStandIn(int userId) throws Exception {
        // Asks the server for the user's own info (self_user_id equal to user_id) and returns the
        // head_url it stored, to compare with what the app kept.
        return post(ApiConfig.USER_INFO_URL, new JSONObject().put("user_id", userId).put("self_user_id", userId)
                .put("type", 0)).getString("head_url");
    }

    @Test
    public void recommendTabShowsUsersAndItsButtonsActOnTheShownOne() throws Exception {
        otherUser("rose", "Rose", 2);
        int lily = otherUser("lily", "Lily", 2);
        otherUser("iris", "Iris", 2);
        // Only the second registered user gets a photo, and every check below on pager index 1
        // expects that user's id.
        post(ApiConfig.PHOTO_UPLOAD_URL, new JSONObject().put("user_id", lily).put("type", 0).put("image", StandIn.PNG));
        UserInfo me = StandIn.signIn("me", "Me");
        ActivityMain main = main(null);
        final ViewPager images = (ViewPager) main.findViewById(R.id.image_viewpager);
        assertTrue(StandIn.idleUntil(() -> images.getAdapter() != null));
        // Three users exist besides the signed-in one, hence three pages and three indicator dots.
        assertEquals(3, images.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.ll_indicators)).getChildCount());

        // Jumps to page 1 without animation; the buttons below act on the user of the page shown.
        images.setCurrentItem(1, false);
        StandIn.idle(100);
        main.findViewById(R.id.message).performClick();
        Intent chat = opened(main, ActivityChat.class);
        assertEquals(lily, chat.getIntExtra("user_id", 0));
        ActivityChat talk = Robolectric.buildActivity(ActivityChat.class, chat).setup().get();
        StandIn.idle(100);
        assertEquals("Lily", ((TextView) talk.findViewById(R.id.friend_nickname)).getText().toString());

        main.findViewById(R.id.say_hi).performClick();
        assertTrue(StandIn.idleUntil(() -> "您的招呼已发送".equals(ShadowToast.getTextOfLatestToast())));
        // The second greeting follows at once and the toast is read without idling, so the
        // too-frequent check must happen inside the click itself.
        main.findViewById(R.id.say_hi).performClick();
        assertEquals("打招呼太频繁可能会被对方认为是骚扰哦，先休息一会吧~~", ShadowToast.getTextOfLatestToast());

        // Confirms the follow dialog. The label flips once the server accepts, and the server's
        // follow list then starts with that user.
        main.findViewById(R.id.attention).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final TextView label = (TextView) main.findViewById(R.id.attention_value);
        assertTrue(StandIn.idleUntil(() -> "取消关注".equals(label.getText().toString())));
        JSONObject follows = post(ApiConfig.FOLLOW_LIST_URL, new JSONObject().put("user_id", me.userId)
                .put("type", 0).put("page", 1).put("number", 20));
        assertEquals(lily, follows.getJSONArray("user_follow_list").getJSONObject(0).getInt("user_id"));

        // The pager also keeps neighbouring pages as children; the one whose left edge equals the
        // scroll offset is the page on screen.
        for (int i = 0; i < images.getChildCount(); i++) {
            if (images.getChildAt(i).getLeft() == images.getScrollX()) {
                images.getChildAt(i).performClick();
            }
        }
        assertEquals(lily, opened(main, ActivityPersonHome.class).getIntExtra("user_id", 0));
    }

    @Test
    public void recommendLoadFailureShowsItsToast() throws Exception {
        StandIn.signIn("me", "Me");
        // Stopping the server before the main screen is built makes its recommendation request
        // fail.
        server.stop();
        main(null);
        assertTrue(StandIn.idleUntil(() -> ShadowToast.showedToast("获取推荐会员失败，跳转到缘分页面！")));
    }

    @Test
    public void searchTabListsLoadWhenShownPageOnAndOpenUsers() throws Exception {
        int newest = 0;
        // 21 users, so the first page of 20 is full and a second page holds one more; newest ends
        // with the last id assigned.
        for (int i = 0; i < 21; i++) {
            newest = otherUser("u" + i, "U" + i, 2);
        }
        // Records a location for the newest user only, which is why the nearby list later holds
        // just U20.
        post(ApiConfig.LOCATION_USERS_URL, new JSONObject().put("user_id", newest).put("page", 1).put("number", 20)
                .put("longitude", 116.40).put("latitude", 39.90));
        StandIn.signIn("me", "Me");
        LocationManager gps = (LocationManager) LoveApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityMain main = main(null);
        SearchFragment search = (SearchFragment) main.tabFragments[1];
        final ListView all = list(search.fragments[0].getView());
        StandIn.idle(200);
        assertEquals("nothing loads before the tab is shown", 0, all.getCount());

        open(main, "搜索");
        assertTrue(StandIn.idleUntil(() -> all.getCount() == 20));
        // Selecting the last loaded row triggers the next page, taking the count from 20 to 21.
        all.setSelection(19);
        assertTrue(StandIn.idleUntil(() -> all.getCount() == 21));
        // Newest first: U20, the last user registered, is row 0.
        assertEquals("U20", nickname(all, 0));
        all.getAdapter().getView(0, null, all).performClick();
        assertEquals(newest, opened(main, ActivityPersonHome.class).getIntExtra("user_id", 0));
        // The row's chat button opens a chat, not the profile that the row click opened.
        all.getAdapter().getView(0, null, all).findViewById(R.id.go_chat).performClick();
        assertEquals(newest, opened(main, ActivityChat.class).getIntExtra("user_id", 0));

        open(main, "附近");
        final ListView near = list(search.fragments[1].getView());
        // Until a location arrives, the page's first TextView shows the locating text.
        assertTrue(all(search.fragments[1].getView(), TextView.class, new ArrayList<TextView>()).get(0).getText()
                .toString().startsWith("定位中"));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.41);
        here.setLatitude(39.91);
        // The simulated location is stamped with the current time and lies close to the one
        // recorded for the newest user.
        here.setTime(System.currentTimeMillis());
        shadowOf(gps).simulateLocation(here);
        assertTrue(StandIn.idleUntil(() -> near.getCount() == 1));
        assertEquals("U20", nickname(near, 0));

        open(main, "最新");
        final ListView latest = list(search.fragments[2].getView());
        assertTrue(StandIn.idleUntil(() -> latest.getCount() == 20));

        main.findViewById(R.id.search_field).performClick();
        ActivitySearchField field = Robolectric.buildActivity(ActivitySearchField.class,
                opened(main, ActivitySearchField.class)).setup().get();
        ((TextView) field.findViewById(R.id.search_age_low)).setText("12345678901");
        // Eleven digits were typed, and the test expects the search condition to carry only the
        // first three, 123.
        field.findViewById(R.id.search_submit).performClick();
        assertEquals(123, ((SearchCondition) opened(field, ActivitySearchResult.class).getSerializableExtra("cond")).ageLow);
        ((TextView) field.findViewById(R.id.search_age_low)).setText("");
        ((TextView) field.findViewById(R.id.search_nickname)).setText("U1");
        field.findViewById(R.id.search_submit).performClick();
        ActivitySearchResult result = Robolectric.buildActivity(ActivitySearchResult.class,
                opened(field, ActivitySearchResult.class)).setup().get();
        final ListView found = list(result.getWindow().getDecorView());
        // The nickname U1 matches U1 and U10 through U19, eleven users; U2 to U9, U20 and Me do
        // not.
        assertTrue(StandIn.idleUntil(() -> found.getCount() == 11));
    }

    @Test
    public void searchListsShowTheirEmptyTipsWithNoOneAtTheStandIn() throws Exception {
        // Only the signed-in user exists on the server, and every list is expected to come back
        // empty.
        StandIn.signIn("me", "Me");
        ActivityMain main = main(null);
        SearchFragment search = (SearchFragment) main.tabFragments[1];
        open(main, "搜索");
        final ListView all = list(search.fragments[0].getView());
        String tips = "寻觅正在和服务器密切地交谈\n\n看看需要为你准备哪些信息，请稍后重试！";
        assertTrue(StandIn.idleUntil(() -> tips.contentEquals(((TextView) all.getEmptyView()).getText())));
        open(main, "最新");
        final ListView latest = list(search.fragments[2].getView());
        assertTrue(StandIn.idleUntil(() -> tips.contentEquals(((TextView) latest.getEmptyView()).getText())));
        assertEquals(0, latest.getCount());
        LocationManager gps = (LocationManager) LoveApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // GPS is turned off before the nearby page opens, so that page ends on its no-one-nearby
        // tip.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        open(main, "附近");
        final ListView near = list(search.fragments[1].getView());
        assertTrue(StandIn.idleUntil(() -> "附近暂时没有找到其他人，请稍后重试！".contentEquals(((TextView) near.getEmptyView()).getText())));
    }

    @Test
    public void messageTabSwitchesPagesTogglesDeleteAndMarksUnread() throws Exception {
        int rose = otherUser("rose", "Rose", 2);
        UserInfo me = StandIn.signIn("me", "Me");
        ActivityMain main = main(null);
        TabLayout messages = tab(main, "消息");
        // Reads the tab's private marked flag by reflection; it starts false with no unread
        // messages.
        assertFalse((Boolean) ReflectionHelpers.getField(messages, "marked"));
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "你好")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":0,\"user_id\":" + rose + ",\"friend_id\":" + me.userId
                        + ",\"nickname\":\"Rose\",\"msg_id\":1}");
        // A chat push from the other user, delivered straight to the receiver, must set the flag.
        new JPushReceiver().onReceive(main, push);
        StandIn.idle(100);
        assertTrue((Boolean) ReflectionHelpers.getField(messages, "marked"));

        open(main, "消息");
        MessageFragment page = (MessageFragment) main.tabFragments[2];
        TextView delete = (TextView) page.getView().findViewById(R.id.enable_delete);
        // Delete mode belongs to the inbox fragment, and the shared label reads 取消 while it is on.
        delete.performClick();
        assertTrue(((FragmentInbox) page.fragments[0]).deleteMode);
        assertEquals("取消", delete.getText().toString());
        open(main, "系统通知");
        // On the notices page the label reads 删除 again, and deleting there with nothing stored
        // only shows a toast.
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        assertEquals("没有可以删除的数据~~", ShadowToast.getTextOfLatestToast());
        open(main, "收件箱");
        delete.performClick();
        assertFalse(((FragmentInbox) page.fragments[0]).deleteMode);
        assertEquals("删除", delete.getText().toString());

        ListView inbox = list(page.fragments[0].getView());
        // Clicking the first inbox row and building the chat screen it opens clears the unread
        // mark.
        inbox.performItemClick(inbox.getAdapter().getView(0, null, inbox), 0, 0);
        Robolectric.buildActivity(ActivityChat.class, opened(main, ActivityChat.class)).setup();
        StandIn.idle(100);
        assertFalse((Boolean) ReflectionHelpers.getField(messages, "marked"));
    }

    @Test
    public void mineTabShowsMyDataAndEachRowOpensItsScreen() throws Exception {
        UserInfo me = StandIn.signIn("me", "Me");
        // Kept as a controller so the same screen can be paused and resumed later.
        ActivityController<ActivityMain> shown = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain main = shown.get();
        open(main, "我");
        final TextView photos = (TextView) main.findViewById(R.id.mine_photo_value);
        assertTrue(StandIn.idleUntil(() -> "0张".contentEquals(photos.getText())));
        // A photo posted straight to the server shows up only after pause and resume, when the
        // count is read again.
        post(ApiConfig.PHOTO_UPLOAD_URL, new JSONObject().put("user_id", me.userId).put("session_key", me.sessionKey)
                .put("type", 1).put("image", "iVBORw0KGgo="));
        shown.pause().resume();
        assertTrue(StandIn.idleUntil(() -> "1张".contentEquals(photos.getText())));
        assertEquals("Me", ((TextView) main.findViewById(R.id.nickname)).getText().toString());
        assertEquals("8%", ((TextView) main.findViewById(R.id.mine_info_value)).getText().toString());
        assertEquals(R.drawable.vip_false,
                shadowOf(main.findViewById(R.id.mine_vip_value).getBackground()).getCreatedFromResId());

        // rows[i] must open screens[i], so the two arrays stay the same length and order.
        int[] rows = { R.id.mine_attention, R.id.mine_beattention, R.id.mine_mate, R.id.mine_info, R.id.mine_photo,
                R.id.mine_vip, R.id.mine_setting, R.id.mine_feedback, R.id.mine_about };
        Class<?>[] screens = { ActivityAttention.class, ActivityBeAttention.class, ActivityMineMate.class,
                ActivityMineModify.class, ActivityMinePhotos.class, ActivityMineVip.class, ActivitySetting.class,
                ActivityFeedback.class, ActivityAbout.class };
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            opened(main, screens[i]);
        }

        final TextView tip = (TextView) main.findViewById(R.id.edit_my_portrait);
        assertEquals("点击上传", tip.getText().toString());
        // The portrait click shows the picture popup that pickPicture then uses.
        main.findViewById(R.id.iv_person_protrait).performClick();
        StandIn.pickPicture(main);
        assertTrue(StandIn.idleUntil(() -> tip.getVisibility() == View.GONE));
        // The avatar URL the app keeps must equal the head_url the server stored for the upload.
        assertEquals(headUrlAtStandIn(me.userId), MessageManager.getIndexMine().getAvatarUrl());
    }

    /** Pushes a chat message to the user's alias; returns the notification it raised, or null. */
    private static Notification pushed(int to) throws Exception {
        JPushInterface.push(LoveApplication.getInstance(), String.valueOf(to), "在吗",
                "{\"type\":0,\"user_id\":77,\"friend_id\":" + to + "}");
        StandIn.idle(50);
        Object manager = LoveApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks the notification up under id 0, the same id JPushReceiverTest reads for a chat
        // push.
        return shadowOf((NotificationManager) manager).getNotification(0);
    }

    @Test
    public void logoutStopsPushAndSignInAgainStartsItWithTheStoredSettings() throws Exception {
        int old = StandIn.signIn("me", "Me").userId;
        // Turns message sound off in settings first; the second half checks that this choice
        // outlives sign-out and sign-in.
        Robolectric.buildActivity(ActivitySetting.class).setup().pause().stop().get().findViewById(R.id.setting_voice_img).performClick();
        ActivityController<ActivityMain> shown = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain main = shown.get();
        open(main, "我");
        main.findViewById(R.id.mine_logout).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出该账号吗？", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sign-out finishes main once its work completes, so the looper is pumped until then.
        assertTrue(StandIn.idleUntil(main::isFinishing));
        Intent launch = opened(main, ActivityLaunch.class);
        assertEquals(2, launch.getIntExtra("launch_type", 0));
        // The launcher is told launch type 2, and the stored user record is emptied (id 0).
        assertEquals(0, UserInfo.load().userId);
        // Main is paused and stopped before the push, so the push is checked with no screen in
        // front.
        shown.pause().stop();
        assertEquals("no push after logout", null, pushed(old));

        ActivityController<ActivityLaunch> signIn = Robolectric.buildActivity(ActivityLaunch.class, launch).setup();
        // After sign-out, the launcher shows its sign-in button again.
        assertEquals(View.VISIBLE, signIn.get().findViewById(R.id.launch_qq_login).getVisibility());
        signIn.get().findViewById(R.id.launch_qq_login).performClick();
        assertTrue(StandIn.idleUntil(() -> shadowOf(signIn.get()).peekNextStartedActivity() != null));
        // The new main screen and the launcher are both stopped, matching the first half's state
        // before its push.
        Robolectric.buildActivity(ActivityMain.class, opened(signIn.get(), ActivityMain.class)).setup().pause().stop();
        signIn.pause().stop();
        Notification next = pushed(MessageManager.getIndexMine().userId);
        // The sound choice made before sign-out still holds: the notification has no sound, and
        // the settings icon shows it off.
        assertEquals("sound stays off", null, next.sound);
        Activity setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        assertEquals(R.drawable.setting_message_false,
                shadowOf(setting.findViewById(R.id.setting_voice_img).getBackground()).getCreatedFromResId());
    }

    @Test
    public void notificationIntentOpensSystemNoticesOrTheInbox() throws Exception {
        StandIn.signIn("me", "Me");
        // launch_type 3 marks a notification tap; type -1000 sends main straight to the system
        // notice page, carrying that type.
        Intent notice = new Intent().putExtra("launch_type", 3).putExtra("type", -1000).putExtra("user_id", 5);
        ActivityLaunch launch = Robolectric.buildActivity(ActivityLaunch.class, notice).setup().get();
        ActivityMain main = main(opened(launch, ActivityMain.class));
        assertEquals(-1000, opened(main, ActivityMessageSystemPage.class).getIntExtra("mutual_type", 0));

        // A chat type instead lands on the message tab (page 2) with its inbox (page 0) shown.
        Intent chat = new Intent().putExtra("launch_type", 3).putExtra("type", 0).putExtra("user_id", 5);
        launch = Robolectric.buildActivity(ActivityLaunch.class, chat).setup().get();
        main = main(opened(launch, ActivityMain.class));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        MessageFragment page = (MessageFragment) main.tabFragments[2];
        assertEquals(0, ((ViewPager) page.getView().findViewById(R.id.pager)).getCurrentItem());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstEntryOffersAFreeAvatarOnceAndUploadsIt() throws Exception {
        UserInfo me = StandIn.signIn("me", "Me");
        // Called before main is built; the test then expects main to show the prompt on this
        // entry.
        DialogUtil.setCheckPersonIcon();
        ActivityMain main = main(null);
        Dialog prompt = freeAvatarPrompt();
        assertTrue(prompt.isShowing());
        // OK closes the prompt and leaves the picture popup that pickPicture uses.
        prompt.findViewById(R.id.btn_ok).performClick();
        assertFalse(prompt.isShowing());
        StandIn.pickPicture(main);
        assertTrue(StandIn.idleUntil(() -> !MessageManager.getIndexMine().getAvatarUrl().isEmpty()));
        assertEquals(headUrlAtStandIn(me.userId), MessageManager.getIndexMine().getAvatarUrl());
        open(main, "我");
        assertEquals(View.GONE, main.findViewById(R.id.edit_my_portrait).getVisibility());

        // Dialogs shown so far are counted, so only those shown by a second main screen are
        // checked, and none of them may be the prompt.
        int dialogs = ShadowDialog.getShownDialogs().size();
        main(null);
        for (Dialog shown : ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size())) {
            assertTrue(shown.findViewById(R.id.btn_ok) == null);
        }
    }

    @Test
    public void avatarRowUploadsAfterTheFreeAvatarPopupWasClosedWithoutAPick() throws Exception {
        StandIn.signIn("me", "Me");
        DialogUtil.setCheckPersonIcon();
        ActivityMain main = main(null);
        freeAvatarPrompt().findViewById(R.id.btn_ok).performClick();
        // The popup opened from the prompt is dismissed without a pick, and the mine tab's
        // portrait must still start an upload afterwards.
        shadowOf(main.getApplication()).getLatestPopupWindow().dismiss();
        open(main, "我");
        main.findViewById(R.id.iv_person_protrait).performClick();
        StandIn.pickPicture(main);
        assertTrue(StandIn.idleUntil(() -> !MessageManager.getIndexMine().getAvatarUrl().isEmpty()));
    }
}

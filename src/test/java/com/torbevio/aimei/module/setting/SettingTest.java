/*
 * Tests the vibrate and sound switches of ActivitySetting and the way from settings to
 * ActivityBlackUser. A switch's state is read from the drawable its view was given, and its effect
 * shows in the notification JPushReceiver posts for a chat push, which the push helper fetches.
 * Before the second pass the session is rebuilt with UserInfo.load(), so the switches must have
 * been stored rather than only held in memory.
 */
package com.torbevio.aimei.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.R;
import com.torbevio.aimei.StandIn;
import com.torbevio.aimei.common.thirdparty.JPushReceiver;
import com.torbevio.aimei.common.view.ActivityBlackUser;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Settings (ActivitySetting): the reminder switches, and the black list it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private BackendStandIn server;
    /**
     * Session user; pushes are addressed to it as friend_id.
     */
    private UserInfo me;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
        me = StandIn.signIn("me", "我");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Returns the resource the view's background drawable was created from, which is how each
     * switch shows its state.
     */
    static int shown(Activity screen, int id) {
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** A chat push arriving while the app is in the background; returns the notification it shows. */
    Notification push(String text) {
        // Sender 77 is not the session user; friend_id points at me, so the push counts as a chat
        // to me.
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, text)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":0,\"user_id\":77,\"friend_id\":" + me.userId + "}");
        new JPushReceiver().onReceive(LoveApplication.getInstance(), intent);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) LoveApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A chat push is posted under notification id 0, so each call reads the latest one.
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void reminderSwitchesChangeSurviveARestartAndGovernNotifications() throws Exception {
        ActivityController<ActivitySetting> screen = Robolectric.buildActivity(ActivitySetting.class).setup();
        // Both switches start on.
        assertEquals(R.drawable.setting_message_true, shown(screen.get(), R.id.setting_shock_img));
        assertEquals(R.drawable.setting_message_true, shown(screen.get(), R.id.setting_voice_img));
        // Turning vibration off swaps its drawable at once.
        screen.get().findViewById(R.id.setting_shock_img).performClick();
        assertEquals(R.drawable.setting_message_false, shown(screen.get(), R.id.setting_shock_img));
        // go_back finishes the screen, which is then taken through destroy so whatever it does on
        // leaving has run before the push.
        screen.get().findViewById(R.id.go_back).performClick();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        Notification first = push("在吗");
        // With vibration off and sound on, DEFAULT_VIBRATE is missing from defaults and a sound is
        // set.
        assertEquals(0, first.defaults & Notification.DEFAULT_VIBRATE);
        assertNotNull(first.sound);

        // Reloads the stored session so the new screen reads the switches from storage.
        LoveApplication.getInstance().setSession(UserInfo.load());
        screen = Robolectric.buildActivity(ActivitySetting.class).setup();
        assertEquals(R.drawable.setting_message_false, shown(screen.get(), R.id.setting_shock_img));
        assertEquals(R.drawable.setting_message_true, shown(screen.get(), R.id.setting_voice_img));
        // Sound goes off and vibration back on, so the next notification has no sound and does
        // vibrate.
        screen.get().findViewById(R.id.setting_voice_img).performClick();
        screen.get().findViewById(R.id.setting_shock_img).performClick();
        screen.pause().stop().destroy();
        Notification second = push("在吗？");
        assertNull(second.sound);
        assertEquals(Notification.DEFAULT_VIBRATE, second.defaults & Notification.DEFAULT_VIBRATE);
    }

    @Test
    public void blackListShowsTheBlockedUsersLikeTheFollowList() throws Exception {
        // One body goes to all three calls, and only BLACK_URL gets me as user_id: the first two
        // give badId a height, a city and a payment order, and the last blocks badId for me.
        int badId = StandIn.post(ApiConfig.LOGIN_URL, "{openid:'bad',nickname:'坏人'}").getInt("user_id");
        for (String call : new String[] { ApiConfig.UPDATE_ALL_INFO_URL, ApiConfig.PAY_ORDER_URL, ApiConfig.BLACK_URL }) {
            StandIn.post(call, "{user_id:" + (call == ApiConfig.BLACK_URL ? me.userId : badId) + ",friend_id:" + badId
                    + ",type:0,height:180,city_id:101,id:1,pa7_cardAmt:'30',pa8_cardNo:'1',pa9_cardPwd:'1'}");
        }
        // markPaid completes that order on the server, so badId shows as VIP: red nickname and a
        // visible vip_flag.
        server.markPaid(badId);
        Activity setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        setting.findViewById(R.id.setting_black).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(ActivityBlackUser.class.getName(), next.getComponent().getClassName());

        Activity black = Robolectric.buildActivity(ActivityBlackUser.class, next).setup().get();
        // The list sits two levels inside pager_rank; its children are laid-out rows, so the wait
        // is on getChildCount.
        final ListView list = (ListView) ((ViewGroup) ((ViewGroup) black.findViewById(R.id.pager_rank))
                .getChildAt(0)).getChildAt(0);
        assertTrue(StandIn.idleUntil(() -> list.getChildCount() == 1));
        View row = list.getChildAt(0);
        TextView nickname = (TextView) row.findViewById(R.id.nickname);
        assertEquals("坏人", nickname.getText().toString());
        assertEquals(Color.RED, nickname.getCurrentTextColor());
        assertEquals(View.VISIBLE, row.findViewById(R.id.vip_flag).getVisibility());
        // Height 180 and city_id 101 come out as 180cm and 北京.
        assertEquals("180cm", ((TextView) row.findViewById(R.id.basic_info)).getText().toString());
        assertEquals("北京", ((TextView) row.findViewById(R.id.city_info)).getText().toString());
    }
}

/*
 * Drives the follows and followers screens against a backend from StandIn.start() and checks that
 * their lists match follow records posted over the API. A signed-in user first opens an empty
 * followers screen and sees its tip. Two accounts are then created over the API, one given a paid
 * order and marked paid, and follows are posted in both directions. The screens are rebuilt after
 * posting so their first load sees the new data. rows() waits until the page's list reaches the
 * expected count before any row is read, and assertOpens() checks which screen and user each click
 * launches.
 */
package com.torbevio.aimei.module.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.torbevio.aimei.StandIn.post;
import static com.torbevio.aimei.StandIn.text;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.StandIn;
import com.torbevio.aimei.module.mutual.ActivityChat;
import com.torbevio.aimei.module.personhome.ActivityPersonHome;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.server.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Follows and followers (ActivityAttention, ActivityBeAttention from the 我 tab). */
@RunWith(RobolectricTestRunner.class)
public class FollowListsTest {

    /** The list of the screen's page, once it shows the given number of rows from the stand-in. */
    static ListView rows(final Activity screen, final int count) throws Exception {
        // The pager's first page holds the list as its first child; the lambda below repeats the
        // cast on every poll instead of keeping one reference.
        final ViewGroup page = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.pager_rank)).getChildAt(0);
        // With count 0 this only waits for the list to settle empty; with 2 it waits until both
        // async-loaded rows exist.
        StandIn.idleUntil(() -> ((ListView) page.getChildAt(0)).getChildCount() == count);
        return (ListView) page.getChildAt(0);
    }

    @Test
    public void followsAndFollowersListTheUsersFromTheStandIn() throws Exception {
        BackendStandIn server = StandIn.start();
        int me = StandIn.signIn("me", "我").userId;
        // Opened before any follow exists, so the list is empty and its empty view must show the
        // tip text.
        Activity followers = Robolectric.buildActivity(ActivityBeAttention.class).setup().get();
        final TextView tip = (TextView) rows(followers, 0).getEmptyView();
        assertTrue(StandIn.idleUntil(() -> tip.getText().toString()
                .equals("怎么会没有人关注呢，\n\n多上传几张漂亮的照片试试吧~~")));
        assertEquals(View.VISIBLE, tip.getVisibility());

        // She logs in with sex 0, gets full profile info and a paid order, and markPaid flags her
        // on the server, so her row must render as a paid member.
        int her = post(ApiConfig.LOGIN_URL, "{openid:'a',nickname:'阿美',sex:0}").getInt("user_id");
        post(ApiConfig.UPDATE_ALL_INFO_URL, "{user_id:" + her + ",birthday:'1995-01-01',height:160,province_id:3,city_id:301}");
        post(ApiConfig.PAY_ORDER_URL, "{user_id:" + her + ",id:1,type:1,pa7_cardAmt:'30',pa8_cardNo:'1',pa9_cardPwd:'1'}");
        server.markPaid(her);
        // He gets no order, which gives the contrasting plain row with vip_flag gone.
        int him = post(ApiConfig.LOGIN_URL, "{openid:'b',nickname:'小白',sex:1}").getInt("user_id");
        // Me follows her and him, and she follows me, so the follows list should hold two rows and
        // the followers list one.
        post(ApiConfig.FOLLOW_URL, "{user_id:" + me + ",friend_id:" + her + ",type:0}");
        post(ApiConfig.FOLLOW_URL, "{user_id:" + me + ",friend_id:" + him + ",type:0}");
        post(ApiConfig.FOLLOW_URL, "{user_id:" + her + ",friend_id:" + me + ",type:0}");

        // Built only after the follows are posted, so its first load already includes both users.
        Activity follows = Robolectric.buildActivity(ActivityAttention.class).setup().get();
        ListView list = rows(follows, 2);
        View vip = list.getChildAt(0);
        assertEquals("阿美", text(vip, R.id.nickname));
        assertEquals(Color.RED, ((TextView) vip.findViewById(R.id.nickname)).getCurrentTextColor());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.vip_flag).getVisibility());
        // Age is computed from the 1995 birthday, so only a digits pattern is checked; the height
        // part must read 160cm as posted.
        assertTrue(text(vip, R.id.basic_info).matches("\\d+岁 160cm"));
        assertEquals("广州", text(vip, R.id.city_info));
        assertNotNull(((ImageView) vip.findViewById(R.id.user_icon)).getDrawable());
        View plain = list.getChildAt(1);
        assertEquals("小白", text(plain, R.id.nickname));
        assertEquals(View.GONE, plain.findViewById(R.id.vip_flag).getVisibility());

        // Each assertOpens consumes one launched intent, so the checks must follow their clicks
        // one by one in this order.
        vip.performClick();
        assertOpens(follows, ActivityPersonHome.class, her);
        plain.findViewById(R.id.user_icon).performClick();
        assertOpens(follows, ActivityPersonHome.class, him);
        plain.findViewById(R.id.go_chat).performClick();
        assertOpens(follows, ActivityChat.class, him);

        // A fresh followers screen picks up her follow of me, so it now lists exactly her.
        followers = Robolectric.buildActivity(ActivityBeAttention.class).setup().get();
        assertEquals("阿美", text(rows(followers, 1).getChildAt(0), R.id.nickname));
        server.stop();
    }

    static void assertOpens(Activity from, Class<?> screen, int userId) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls check
        // consecutive launches.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // A missing user_id extra reads as 0 and fails the comparison.
        assertEquals(userId, next.getIntExtra("user_id", 0));
    }
}

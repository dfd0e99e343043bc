/*
 * Checks ActivityPersonHome as seen by a visitor and by its owner, with users, profile fields and
 * photos created directly through StandIn.post calls to the server's API endpoints. The visitor
 * test posts a profile, mate preferences and two photos, signs in as someone else, and reads the
 * formatted texts out of each section by container id with StandIn.text. The owner test edits
 * phone and QQ through ActivityAccount, stopping the home page meanwhile and restarting it so it
 * reloads. It then confirms the values on the page and in the server's user detail.
 */
package com.torbevio.aimei.module.personhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.torbevio.aimei.StandIn.post;
import static com.torbevio.aimei.StandIn.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.StandIn;
import com.torbevio.aimei.common.view.ActivityAccount;
import com.torbevio.aimei.module.mine.ActivityMinePhoto;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.user.UserManager;
import com.torbevio.aimei.server.BackendStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Home pages (ActivityPersonHome): another user's page, and the own page's phone and QQ rows. */
@RunWith(RobolectricTestRunner.class)
public class PersonHomeTest {
    /**
     * Per-test server, started before and stopped after each test.
     */
    private BackendStandIn server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void anotherUsersPageShowsProfileWishesContactAndPhotos() throws Exception {
        // Creates her at the server and keeps her id; the later signIn makes another user the
        // viewer of her page.
        final int her = post(ApiConfig.LOGIN_URL, "{openid:'her',nickname:'小红',sex:0}").getInt("user_id");
        // Each id posted here is checked below as display text, for example job_id 2 as IT/互联网 and
        // interest [1,2] as 旅游,电影.
        post(ApiConfig.UPDATE_ALL_INFO_URL, "{user_id:" + her + ",height:165,weight:100,job_id:2,monthly_income_id:3,"
                + "education_id:4,blood:'A',interest:'[1,2]',exercise_id:2,birthday:'1990-05-01',qq:'12345'}");
        // A bound of -1 reads as no limit: height_up -1 with height_low 170 shows 170cm以上, and
        // education_id -1 shows 不限.
        post(ApiConfig.UPDATE_MATE_INFO_URL, "{user_id:" + her + ",age_low:25,age_up:30,province_id:3,city_id:301,"
                + "height_low:170,height_up:-1,monthly_income_id:4,education_id:-1}");
        for (int i = 0; i < 2; i++) {
            post(ApiConfig.PHOTO_UPLOAD_URL, "{user_id:" + her + ",type:1,image:'iVBORw0KGgo='}");
        }
        StandIn.signIn("me", "我");

        final Activity home = Robolectric.buildActivity(ActivityPersonHome.class,
                new Intent().putExtra("user_id", her)).setup().get();
        // The profile loads asynchronously, so the test waits for the nickname before reading any
        // other field.
        assertTrue(StandIn.idleUntil(() -> "小红".equals(text(home, R.id.fragment_center_show, R.id.show_nickname))));
        assertTrue(text(home, R.id.fragment_center_show, R.id.show_login).matches("最近登录：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        ImageView avatar = (ImageView) home.findViewById(R.id.show_avatar);
        // Only type 1 photos were posted and her sex is 0, so the avatar is default_image_female.
        assertEquals(R.drawable.default_image_female, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        int info = R.id.fragment_center_personalinformation;
        assertEquals("165cm", text(home, info, R.id.tv_height_value));
        assertEquals("IT/互联网", text(home, info, R.id.tv_job_value));
        assertEquals("5000-10000元", text(home, info, R.id.tv_monthly_income_value));
        assertEquals("本科", text(home, info, R.id.tv_education_value));
        assertEquals("旅游,电影", text(home, info, R.id.tv_interest_value));
        int mate = R.id.fragment_center_mateinformation;
        assertEquals("25-30岁", text(home, mate, R.id.tv_age_value));
        assertEquals("170cm以上", text(home, mate, R.id.tv_height_value));
        assertEquals("广东 广州", text(home, mate, R.id.tv_city_value));
        assertEquals("10000-20000元", text(home, mate, R.id.tv_monthly_income_value));
        assertEquals("不限", text(home, mate, R.id.tv_education_value));
        int contact = R.id.fragment_center_contactinformation;
        assertEquals("12345", text(home, contact, R.id.tv_qq_value));
        // Phone was never posted, so its row shows 未填写.
        assertEquals("未填写", text(home, contact, R.id.tv_phone_value));
        // For a visitor the QQ edit arrow is hidden, and tapping the row starts nothing.
        assertEquals(View.GONE, home.findViewById(R.id.tv_qq_modify).getVisibility());
        home.findViewById(R.id.tv_qq_box).performClick();
        assertNull("a visitor cannot edit", shadowOf(home).getNextStartedActivity());

        final ViewGroup strip = (ViewGroup) home.findViewById(R.id.photo_strip);
        // The strip fills only after the photos load, so both its two child views and the two
        // photos in the cached UserInfo are awaited.
        assertTrue(StandIn.idleUntil(() -> strip.getChildCount() == 2
                && UserManager.getInstance().getUser(her).photoList.size() == 2));
        assertEquals("2张", text(home, R.id.fragment_center_photo, R.id.photo_count));
        // Tapping the second thumbnail passes position 1, which the viewer shows as 2/2, the
        // position plus one over the count.
        strip.getChildAt(1).performClick();
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityMinePhoto.class.getName(), viewer.getComponent().getClassName());
        assertEquals(her, viewer.getIntExtra("user_id", 0));
        assertEquals(1, viewer.getIntExtra("position", 0));
        Activity photo = Robolectric.buildActivity(ActivityMinePhoto.class, viewer).setup().get();
        assertEquals("2/2", ((TextView) photo.findViewById(R.id.image_num)).getText().toString());
    }

    @Test
    public void ownPhoneAndQqAreEditedThroughActivityAccount() throws Exception {
        final UserInfo me = StandIn.signIn("me", "我");
        ActivityController<ActivityPersonHome> page = Robolectric.buildActivity(ActivityPersonHome.class,
                new Intent().putExtra("user_id", me.userId)).setup();
        final Activity home = page.get();
        assertTrue(StandIn.idleUntil(() -> "我".equals(text(home, R.id.fragment_center_show, R.id.show_nickname))));
        // On one's own page the modify arrow is visible and the rows open ActivityAccount.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_phone_modify).getVisibility());

        // Each entry holds the box to tap, the mutual_type ActivityAccount should get (1 for
        // phone, 2 for QQ) and the value view to check afterwards.
        int[][] rows = { { R.id.tv_phone_box, 1, R.id.tv_phone_value }, { R.id.tv_qq_box, 2, R.id.tv_qq_value } };
        String[] values = { "13800138000", "987654" };
        for (int i = 0; i < 2; i++) {
            home.findViewById(rows[i][0]).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(ActivityAccount.class.getName(), intent.getComponent().getClassName());
            assertEquals(rows[i][1], intent.getIntExtra("mutual_type", 0));
            // The home page is paused and stopped as it would be behind ActivityAccount, then
            // restarted so it reloads and shows the saved value.
            page.pause().stop();
            final ActivityAccount account = Robolectric.buildActivity(ActivityAccount.class, intent).setup().get();
            ((EditText) account.findViewById(R.id.account_input)).setText(values[i]);
            account.findViewById(R.id.account_save).performClick();
            // Saving is asynchronous, so the test waits for the account screen to finish itself.
            assertTrue(StandIn.idleUntil(account::isFinishing));
            page.restart().resume();
            StandIn.idle(300);
            assertEquals(values[i], text(home, R.id.fragment_center_contactinformation, rows[i][2]));
        }
        // Reads the server's record directly, proving both edits were sent and not only shown
        // locally; user_commom_info is the key exactly as the response spells it.
        JSONObject detail = post(ApiConfig.USER_DETAIL_URL, "{user_id:" + me.userId + ",self_user_id:" + me.userId + "}");
        assertEquals("13800138000", detail.getJSONObject("user_commom_info").getString("phone"));
        assertEquals("987654", detail.getJSONObject("user_commom_info").getString("qq"));
    }
}

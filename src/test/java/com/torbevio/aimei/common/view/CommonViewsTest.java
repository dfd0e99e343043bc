/*
 * Each test gets its own BackendStandIn server, started before and stopped after. The tests seed
 * the server with raw posts, sign in through StandIn, and build screens with Robolectric,
 * following each started intent to the next screen. They wait on the main looper until the screen
 * reflects the server's reply, then check both the screen and the server's own data.
 */
package com.torbevio.aimei.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.torbevio.aimei.StandIn.list;
import static com.torbevio.aimei.StandIn.post;
import static com.torbevio.aimei.StandIn.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.StandIn;
import com.torbevio.aimei.container.launch.ActivityLaunch;
import com.torbevio.aimei.module.help.ActivityAbout;
import com.torbevio.aimei.module.mine.ActivityMinePhoto;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.model.User;
import com.torbevio.aimei.net.user.MessageManager;
import com.torbevio.aimei.net.user.UserManager;
import com.torbevio.aimei.server.BackendStandIn;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Photo comments, feedback, about and terms. */
@RunWith(RobolectricTestRunner.class)
public class CommonViewsTest {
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
    public void photoCommentsAreListedFromTheStandInAndSent() throws Exception {
        int her = post(ApiConfig.LOGIN_URL, "{openid:'her',nickname:'小红'}").getInt("user_id");
        String photoId = post(ApiConfig.PHOTO_UPLOAD_URL, "{user_id:" + her + ",type:1,image:'iVBORw0KGgo='}")
                .getString("id");
        // The photo owner and the photo are created before signing in, so the data is already on
        // the server when the screens load.
        StandIn.signIn("me", "我");
        final User owner = UserManager.getInstance().getUser(her);
        // Loads the owner's photos into the User object UserManager hands out for this id, before
        // the viewer is built with the same user id and position 0.
        owner.loadMorePhotos(this, () -> { });
        assertTrue(StandIn.idleUntil(() -> owner.photoList.size() == 1));
        Activity viewer = Robolectric.buildActivity(ActivityMinePhoto.class,
                new Intent().putExtra("position", 0).putExtra("user_id", her)).setup().get();
        viewer.findViewById(R.id.layout_comment).performClick();

        Activity comments = Robolectric.buildActivity(ActivityPhotoComment.class,
                shadowOf(viewer).getNextStartedActivity()).setup().get();
        final ListView list = list(comments.findViewById(R.id.comment_layout));
        final TextView empty = (TextView) list.getEmptyView();
        // With no comments on the server yet, the list's empty view must show its tip before
        // anything is sent.
        assertTrue(StandIn.idleUntil(() -> "这么给力的照片咋没人评论呢".equals(empty.getText().toString())));
        assertEquals(View.VISIBLE, empty.getVisibility());

        ((EditText) comments.findViewById(R.id.comment_input_log)).setText("真好看");
        comments.findViewById(R.id.comment_send).performClick();
        // The sent comment becomes the only row, under the signed-in nickname, and the server's
        // own count for the photo becomes 1.
        assertTrue(StandIn.idleUntil(() -> list.getChildCount() == 1));
        assertEquals("真好看", text(list.getChildAt(0), R.id.comment_content));
        assertEquals("我", text(list.getChildAt(0), R.id.comment_nickname));
        assertEquals(1, post(ApiConfig.COMMENT_LIST_URL, "{photo_id:" + photoId + ",page:1,number:20}")
                .getInt("comment_num"));
    }

    @Test
    public void feedbackListsAnswersAndSendsANewQuestion() throws Exception {
        int me = StandIn.signIn("me", "我").userId;
        // The first screen, with no feedback on the server, only shows the empty tip.
        ListView none = list(Robolectric.buildActivity(ActivityFeedback.class).setup().get().findViewById(R.id.feedback_list));
        assertTrue(StandIn.idleUntil(() -> "还没有提过意见呢".contentEquals(((TextView) none.getEmptyView()).getText())));
        int asked = post(ApiConfig.SUBMIT_FEEDBACK_URL, "{user_id:" + me + ",feedback_question:'能改昵称吗？'}").getInt("id");
        // The answer is set on the server directly, then a fresh screen is built so its first load
        // includes the answered question.
        server.answerFeedback(asked, "可以，在我的资料里改。");

        Activity feedback = Robolectric.buildActivity(ActivityFeedback.class).setup().get();
        final ListView list = list(feedback.findViewById(R.id.feedback_list));
        assertTrue(StandIn.idleUntil(() -> list.getChildCount() == 1));
        assertEquals("能改昵称吗？", text(list.getChildAt(0), R.id.feedback_question));
        assertEquals("可以，在我的资料里改。", text(list.getChildAt(0), R.id.feedback_answer));

        ((EditText) feedback.findViewById(R.id.feedback_input)).setText("加个夜间模式吧");
        feedback.findViewById(R.id.feedback_submit).performClick();
        // The new question is appended as the second row, and its answer field shows the waiting
        // text.
        assertTrue(StandIn.idleUntil(() -> list.getChildCount() == 2));
        assertEquals("加个夜间模式吧", text(list.getChildAt(1), R.id.feedback_question));
        assertEquals("等待回复中...", text(list.getChildAt(1), R.id.feedback_answer));
    }

    @Test
    public void aboutAndTermsShowTheirTextAndBackLeavesThem() throws Exception {
        Activity about = Robolectric.buildActivity(ActivityAbout.class).setup().get();
        assertEquals("交友 1.0", text(about, R.id.about_version));
        about.findViewById(R.id.go_back).performClick();
        assertTrue(about.isFinishing());

        // The launcher is built with no signed-in user, and the terms link is clicked on that
        // screen.
        MessageManager.clearIndexMine();
        Activity launch = Robolectric.buildActivity(ActivityLaunch.class).setup().get();
        launch.findViewById(R.id.launch_pact).performClick();
        Activity pact = Robolectric.buildActivity(ActivityPact.class, shadowOf(launch).getNextStartedActivity())
                .setup().get();
        ArrayList<View> terms = new ArrayList<View>();
        // Finds the terms view by its text, not by an id; get(0) throws if no view holds that
        // text.
        pact.getWindow().getDecorView().findViewsWithText(terms, "服务条款", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(View.VISIBLE, terms.get(0).getVisibility());
        pact.onBackPressed();
        assertTrue(pact.isFinishing());
    }
}

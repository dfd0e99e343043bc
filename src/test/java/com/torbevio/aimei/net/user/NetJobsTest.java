package com.torbevio.aimei.net.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.torbevio.aimei.AppConfig;
import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.common.http.HttpManager;
import com.torbevio.aimei.common.http.HttpRequester;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.model.CommentItem;
import com.torbevio.aimei.net.model.Feedback;
import com.torbevio.aimei.net.model.Order;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.model.UserInfo2;
import com.torbevio.aimei.server.BackendStandIn;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetJobsTest {

    private BackendStandIn server;
    private UserInfo me;

    @Before
    public void signIn() throws Exception {
        server = BackendStandIn.start();
        AppConfig.serverUrl = server.url();
        ApiConfig.init();
        JSONObject reply = login("me", "小明");
        me = new UserInfo();
        me.userId = reply.getInt("user_id");
        me.sessionKey = reply.getString("session_key");
        LoveApplication.getInstance().setSession(me);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private JSONObject login(String openid, String nickname) throws Exception {
        String body = new JSONObject().put("openid", openid).put("nickname", nickname).toString();
        return new JSONObject(new HttpRequester().post(ApiConfig.LOGIN_URL, body));
    }

    private void post(String url, JSONObject body) throws Exception {
        body.put("user_id", me.userId).put("session_key", me.sessionKey);
        assertEquals(0, new JSONObject(new HttpRequester().post(url, body.toString())).getInt("result"));
    }

    @Test
    public void ownProfileIsRefreshed() {
        assertEquals(Integer.valueOf(0), MessageManager.getSelfInfo());
        assertEquals("小明", me.nickname);
        assertEquals(0, me.vip);
        assertEquals("小明", UserInfo.load().nickname);
    }

    @Test
    public void partnerWishesAndProfileAreSaved() {
        me.mateAgeLow = 22;
        me.mateAgeUp = 30;
        me.mateHeightLow = 160;
        assertEquals(Integer.valueOf(0), MessageManager.updateUserMateInfo(me));
        me.mateAgeLow = -1;
        assertEquals(Integer.valueOf(0), MessageManager.getMatchSettings());
        assertEquals(22, me.mateAgeLow);
        assertEquals(160, me.mateHeightLow);

        me.nickname = "大明";
        me.birthday = "1990-05-01";
        assertEquals(Integer.valueOf(0), MessageManager.updateUserAllInfo(me));
        assertTrue(me.age.length() > 0);
        me.nickname = "";
        MessageManager.getSelfInfo();
        assertEquals("大明", me.nickname);
    }

    @Test
    public void ownPhotosAreLoadedAndOneDeleted() throws Exception {
        for (int i = 0; i < 2; i++) {
            // type 1 = album photo
            post(ApiConfig.PHOTO_UPLOAD_URL, new JSONObject().put("type", 1).put("image", "iVBORw0KGgo="));
        }
        assertEquals(Integer.valueOf(0), MessageManager.getUserPhotos(0));
        assertEquals(2, me.photoCount);
        assertEquals(2, MessageManager.getCachedPhotoList().size());

        CommentItem first = (CommentItem) me.photoList.get(0);
        assertEquals(Integer.valueOf(0), MessageManager.deleteUserPhotos(Integer.parseInt(first.id)));
        MessageManager.getUserPhotos(0);
        assertEquals(1, me.photoList.size());
        // deleting it again is refused by the server
        assertEquals(Integer.valueOf(1), MessageManager.deleteUserPhotos(Integer.parseInt(first.id)));
    }

    @Test
    public void followAndFollowerListsArePaged() throws Exception {
        int last = 0;
        for (int i = 0; i < 21; i++) {
            last = login("u" + i, "用户" + i).getInt("user_id");
            assertEquals(Integer.valueOf(0), MessageManager.follow(last));
        }
        assertEquals(20, MessageManager.getAttentionList(1).size());
        ArrayList page2 = MessageManager.getAttentionList(2);
        assertEquals(1, page2.size());
        assertEquals(21, me.attentionList.size());
        assertTrue(me.attentionList.get(0) instanceof UserInfo2);

        assertEquals(Integer.valueOf(0), MessageManager.unfollow(last));
        assertEquals(0, MessageManager.getAttentionList(2).size());

        assertEquals(0, MessageManager.getBeAttentionList(1).size());
        new HttpRequester().post(ApiConfig.FOLLOW_URL, new JSONObject().put("user_id", last)
                .put("friend_id", me.userId).put("type", 0).toString());
        ArrayList followers = MessageManager.getBeAttentionList(1);
        assertEquals(last, ((UserInfo2) followers.get(0)).userId);
        assertEquals("用户20", ((UserInfo2) followers.get(0)).nickname);
    }

    @Test
    public void reportAndMarkFriend() throws Exception {
        int other = login("other", "小红").getInt("user_id");
        assertEquals(Integer.valueOf(0), MessageManager.reportUser(other));
        assertEquals(Integer.valueOf(0), MessageManager.markFriend(other));
        // a user the server does not know: a non-zero result
        assertEquals(Integer.valueOf(1), MessageManager.reportUser(987654));
    }

    @Test
    public void feedbackIsSentAndListed() {
        assertEquals(Integer.valueOf(0), MessageManager.submitFeedback("怎么充值？"));
        ArrayList list = MessageManager.getFeedbackList();
        assertEquals(1, list.size());
        assertEquals("怎么充值？", ((Feedback) list.get(0)).question);
        assertEquals(1, me.feedbackList.size());
    }

    @Test
    public void orderHistoryIsPaged() throws Exception {
        for (int i = 0; i < 21; i++) {
            post(ApiConfig.PAY_ORDER_URL, new JSONObject().put("id", 1).put("type", 1).put("pa7_cardAmt", "30")
                    .put("pa8_cardNo", "1234").put("pa9_cardPwd", "5678"));
        }
        assertEquals(20, MessageManager.getHistoryList(1, 1).size());
        ArrayList page2 = MessageManager.getHistoryList(1, 2);
        assertEquals(1, page2.size());
        assertEquals(21, me.vipHistoryList.size());
        assertEquals(0, ((Order) page2.get(0)).status);
        assertEquals(0, MessageManager.getHistoryList(0, 1).size());
    }

    @Test
    public void cardOrderIsPostedButStaysUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] result = { 99 };
        MessageManager.cardPay(activity, 2, 1, "80", "1234", "5678", "SZX", new PayCallback() {
            @Override
            public void onResult(int code, int payId, int payType) {
                result[0] = code;
            }
        });
        for (int i = 0; i < 200 && result[0] == 99; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, result[0]);
        MessageManager.getSelfInfo();
        assertEquals(0, me.vip);
        Order order = (Order) MessageManager.getHistoryList(1, 1).get(0);
        assertEquals(0, order.status);
        assertEquals("VIP三个月", order.subject);
    }

    @Test
    public void httpManagerPostsFormJsonAndReadsFromOffset() throws Exception {
        String json = HttpManager.getInstance().postJson(ApiConfig.SELF_INFO_URL,
                new JSONObject().put("user_id", me.userId).put("type", 3));
        assertEquals(0, new JSONObject(json).getInt("result"));

        HashMap form = new HashMap();
        form.put("user_id", me.userId);
        // the server takes JSON only: a form body is a bad request
        assertEquals(1, new JSONObject(HttpManager.getInstance().postForm(ApiConfig.SELF_INFO_URL, form))
                .getInt("result"));

        String upload = new JSONObject().put("user_id", me.userId).put("type", 1).put("image", "iVBORw0KGgoAAAAN")
                .toString();
        String photo = new JSONObject(new HttpRequester().post(ApiConfig.PHOTO_UPLOAD_URL, upload)).getString("photo");
        HttpResponse image = HttpManager.getInstance().getFromOffset(photo, 8);
        assertEquals(206, image.getStatusLine().getStatusCode());
        assertEquals("bytes 8-11/12", image.getFirstHeader("Content-Range").getValue());
        assertEquals("[0, 0, 0, 13]", java.util.Arrays.toString(EntityUtils.toByteArray(image.getEntity())));
    }

    @Test
    public void noAnswerAfterThreeTriesGivesEmptyText() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        AppConfig.serverUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        closed.close();
        ApiConfig.init();
        assertEquals("", new HttpRequester().post(ApiConfig.USER_INFO_URL, "{}"));
        assertNull(MessageManager.getSelfInfo());
    }
}

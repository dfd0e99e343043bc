package com.torbevio.aimei.net.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torbevio.aimei.AppConfig;
import com.torbevio.aimei.StandIn;
import com.torbevio.aimei.common.http.HttpManager;
import com.torbevio.aimei.common.http.HttpRequester;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.server.BackendStandIn;

import java.net.ServerSocket;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The calls no screen's test reaches: report, mark friend, HttpManager, and no answer from the server. */
@RunWith(RobolectricTestRunner.class)
public class NetJobsTest {

    private BackendStandIn server;
    private UserInfo me;

    @Before
    public void signIn() throws Exception {
        server = StandIn.start();
        me = StandIn.signIn("me", "小明");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void reportAndMarkFriend() throws Exception {
        int other = StandIn.post(ApiConfig.LOGIN_URL, "{openid:'other',nickname:'小红'}").getInt("user_id");
        assertEquals(Integer.valueOf(0), MessageManager.reportUser(other));
        assertEquals(Integer.valueOf(0), MessageManager.markFriend(other));
    }

    @Test
    public void httpManagerPostsJsonAndReadsFromOffset() throws Exception {
        String json = HttpManager.getInstance().postJson(ApiConfig.SELF_INFO_URL,
                new JSONObject().put("user_id", me.userId).put("type", 3));
        assertEquals(0, new JSONObject(json).getInt("result"));

        String photo = StandIn.post(ApiConfig.PHOTO_UPLOAD_URL, "{user_id:" + me.userId + ",type:1,image:'iVBORw0KGgoAAAAN'}")
                .getString("photo");
        HttpResponse image = HttpManager.getInstance().getFromOffset(photo, 8);
        assertEquals(206, image.getStatusLine().getStatusCode());
        assertEquals("[0, 0, 0, 13]", java.util.Arrays.toString(EntityUtils.toByteArray(image.getEntity())));
    }

    @Test
    public void noAnswerAfterThreeTriesGivesEmptyText() throws Exception {
        // Binding port 0 picks a free local port; closing the socket leaves nothing listening
        // there, so connections to it are refused.
        ServerSocket closed = new ServerSocket(0);
        AppConfig.serverUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        closed.close();
        ApiConfig.init();
        // With no server answering, the requester is expected to return an empty string rather
        // than throw, and getSelfInfo to return null.
        assertEquals("", new HttpRequester().post(ApiConfig.USER_INFO_URL, "{}"));
        assertNull(MessageManager.getSelfInfo());
    }
}

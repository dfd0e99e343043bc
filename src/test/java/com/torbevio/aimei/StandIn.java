package com.torbevio.aimei;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torbevio.aimei.common.http.HttpRequester;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.user.MessageManager;
import com.torbevio.aimei.server.BackendStandIn;

import java.util.concurrent.Callable;

import org.json.JSONObject;

/** Test helper: starts the backend stand-in, signs a user in, and lets the app's background work finish. */
public final class StandIn {

    /** A 1x1 PNG, base64, for uploads. */
    public static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    public static BackendStandIn start() throws Exception {
        BackendStandIn server = BackendStandIn.start();
        AppConfig.serverUrl = server.url();
        ApiConfig.init();
        return server;
    }

    /** Signs in at the stand-in as the app's sign-in does, stores the user as the session and refreshes it. */
    public static UserInfo signIn(String openid, String nickname) throws Exception {
        String body = new JSONObject().put("openid", openid).put("nickname", nickname).toString();
        JSONObject reply = new JSONObject(new HttpRequester().post(ApiConfig.LOGIN_URL, body));
        UserInfo me = new UserInfo();
        me.userId = reply.getInt("user_id");
        me.sessionKey = reply.getString("session_key");
        LoveApplication.getInstance().setSession(me);
        MessageManager.getSelfInfo();
        return me;
    }

    /** Runs the main looper until the condition holds (background tasks post back to it), 5 s at most. */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** Runs the main looper for about the given time. */
    public static void idle(int millis) throws Exception {
        for (int i = 0; i < millis / 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}

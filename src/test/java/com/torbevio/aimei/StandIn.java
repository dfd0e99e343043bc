/*
 * Robolectric helpers shared by the tests. start points the app's API configuration at a fresh
 * BackendStandIn server, and post and signIn talk to it directly. idle and idleUntil pump the main
 * looper so results that background tasks post back get delivered. The view helpers read TextViews
 * and ListViews out of screens, and pickPicture completes the gallery step the app opens. Call
 * start first, then signIn, then build screens.
 */
package com.torbevio.aimei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevio.aimei.common.http.HttpRequester;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.user.MessageManager;
import com.torbevio.aimei.server.BackendStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/** Test helper: starts the backend stand-in, signs a user in, lets the app's background work finish, reads screens. */
public final class StandIn {

    /** A 1x1 PNG, base64, for uploads. */
    public static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    public static BackendStandIn start() throws Exception {
        BackendStandIn server = BackendStandIn.start();
        AppConfig.serverUrl = server.url();
        // init runs only after serverUrl is set, so whatever it reads from AppConfig sees this
        // server's url and not the previous test's.
        ApiConfig.init();
        return server;
    }

    /** Posts body (a JSONObject, or JSON text with loose quoting) to the stand-in and returns its reply. */
    public static JSONObject post(String url, Object body) throws Exception {
        // org.json's parser accepts single-quoted strings and unquoted keys, so a body such as
        // {openid:'her'} is rewritten as strict JSON before posting. The reply must itself be a
        // JSON object or this throws.
        return new JSONObject(new HttpRequester().post(url, new JSONObject(body.toString()).toString()));
    }

    /** Signs in at the stand-in as the app's sign-in does, stores the user as the session and refreshes it. */
    public static UserInfo signIn(String openid, String nickname) throws Exception {
        JSONObject reply = post(ApiConfig.LOGIN_URL, new JSONObject().put("openid", openid).put("nickname", nickname));
        UserInfo me = new UserInfo();
        me.userId = reply.getInt("user_id");
        me.sessionKey = reply.getString("session_key");
        // The session is stored before getSelfInfo is called, so that call sees the new user.
        LoveApplication.getInstance().setSession(me);
        MessageManager.getSelfInfo();
        return me;
    }

    /** Runs the main looper until the condition holds (background tasks post back to it), 5 s at most. */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            // Idles first and checks after, so each test of the condition runs after work queued
            // in the previous round has been delivered; 500 rounds of a 10 ms sleep make the
            // limit.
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
        // Integer division: idle(50) runs 5 rounds, and idle(5) runs none.
        for (int i = 0; i < millis / 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The text of the TextView reached from root through the ids, each found below the one before. */
    public static String text(View root, int... ids) {
        for (int id : ids) {
            // A missing id yields null, and the next lookup or the cast then throws. The last id
            // must name a TextView.
            root = root.findViewById(id);
        }
        return ((TextView) root).getText().toString();
    }

    public static String text(Activity screen, int... ids) {
        return text(screen.getWindow().getDecorView(), ids);
    }

    /** The first ListView at or below root, or null. */
    public static ListView list(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        // Depth-first in child order, so the first ListView met wins; a view that is not a
        // ViewGroup ends the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            ListView found = list(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks a picture file in the gallery that the picture popup just shown opens, as that screen's result. */
    public static void pickPicture(Activity host) throws Exception {
        // The popup must already be showing. This click is what starts the picker for a result,
        // which the next line takes from the queue.
        shadowOf(host.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pic_album).performClick();
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        // Always the same file in the cache dir, overwritten on each call.
        File file = new File(host.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(Base64.decode(PNG, 0));
        out.close();
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}

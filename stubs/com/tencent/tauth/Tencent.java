// Stand-in for the QQ Open SDK's com.tencent.tauth.Tencent (the SDK is not served on Maven Central): a plain
// sign-in of the device's own account (an openid made once per app id and kept in the app's preferences), with
// the SDK's JSON shapes ("ret" 0 = ok, "openid", "access_token", "expires_in"; user/get_simple_userinfo → "nickname").
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static final int REQUEST_LOGIN = 11101;
    private static final long EXPIRES_IN_SECONDS = 90L * 24 * 3600;

    private final SharedPreferences prefs;
    private String openId;
    private String accessToken;
    private long expiresAt;
    private IUiListener pendingListener;

    private Tencent(String appId, Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("tencent_" + appId, Context.MODE_PRIVATE);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    public String getOpenId() {
        return openId;
    }

    /** Signs in the device's account; the listener hears the result on the main thread (or at onActivityResult). */
    public int login(Activity activity, String scope, IUiListener listener) {
        // No authorization screen opens, unlike the SDK, which starts QQ or its web sign-in; the
        // result is simply posted to the main looper.
        pendingListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                completeLogin();
            }
        });
        return 0;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_LOGIN || pendingListener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            IUiListener listener = pendingListener;
            pendingListener = null;
            listener.onCancel();
        } else {
            completeLogin();
        }
    }

    private void completeLogin() {
        IUiListener listener = pendingListener;
        if (listener == null) {
            return;
        }
        pendingListener = null;
        openId = prefs.getString("openid", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("openid", openId).apply();
        }
        accessToken = UUID.randomUUID().toString().replace("-", "");
        expiresAt = System.currentTimeMillis() + EXPIRES_IN_SECONDS * 1000;
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", openId);
            response.put("access_token", accessToken);
            response.put("expires_in", EXPIRES_IN_SECONDS);
            response.put("msg", "");
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
            return;
        }
        listener.onComplete(response);
    }

    /** Open API call; only the signed-in user's own profile path is known to this stand-in. */
    public JSONObject request(String graphPath, Bundle params, String httpMethod) throws JSONException {
        // No network call is made, unlike the SDK; only get_simple_userinfo is answered, from a
        // stored nickname or one derived from the openid.
        JSONObject response = new JSONObject();
        if (!isSessionValid()) {
            response.put("ret", 100016);
            response.put("msg", "access token check failed");
        } else if ("user/get_simple_userinfo".equals(graphPath)) {
            response.put("ret", 0);
            response.put("msg", "");
            response.put("nickname", prefs.getString("nickname", "QQ" + openId.substring(openId.length() - 6)));
        } else {
            response.put("ret", 100000);
            response.put("msg", "unknown api " + graphPath);
        }
        return response;
    }
}

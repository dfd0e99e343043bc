/*
 * Posts the QQ openid and nickname to the login url. On result 0 it stores the returned user_id
 * and session_key as the signed-in user and returns MessageManager.getSelfInfo's code.
 * onPostExecute opens the main screen on 0; otherwise it shows an error and re-enables the login
 * button.
 */
package com.torbevio.aimei.container.launch;

import com.torbevio.aimei.common.http.HttpRequester;
import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.user.MessageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in at the server with the QQ openid, stores the returned user as the session and reads
 * its profile.
 */
class LoginTask extends BaseAsyncTask<Void, Void, Integer> {

    final ActivityLaunch activity;
    final String openId;
    final String nickname;

    LoginTask(ActivityLaunch activity, String openId, String nickname) {
        super(activity);
        this.activity = activity;
        this.openId = openId;
        this.nickname = nickname;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        try {
            JSONObject json = new JSONObject();
            json.put("openid", openId);
            json.put("nickname", nickname);
            String response = new HttpRequester().post(ApiConfig.LOGIN_URL, json.toString());
            Logger.d(ActivityLaunch.TAG, "login response = " + response);
            JSONObject reply = new JSONObject(response);
            // A missing result field counts as -1, a failure, so only an explicit 0 continues.
            int result = reply.optInt("result", -1);
            if (result != 0) {
                return Integer.valueOf(result);
            }
            UserInfo user = new UserInfo();
            user.userId = reply.optInt("user_id");
            user.sessionKey = reply.optString("session_key");
            // The user is stored before getSelfInfo runs, so a non-zero code from it leaves this
            // user stored while the button is re-enabled.
            MessageManager.setIndexMine(user);
            return MessageManager.getSelfInfo();
        } catch (JSONException e) {
            // Only JSON errors are caught here; they return null, which is shown as a network
            // error.
            Logger.logException(e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Integer code) {
        // null covers a JSON failure as well as a null result from getSelfInfo.
        if (code == null) {
            DialogUtil.showNetworkError();
            activity.setLoginEnabled(true);
        } else if (code == 0) {
            // ActivityMain offers a free avatar once after a sign-in.
            DialogUtil.setCheckPersonIcon();
            activity.openMain();
        } else {
            DialogUtil.showToast("登录失败，请稍后重试！");
            activity.setLoginEnabled(true);
        }
    }
}

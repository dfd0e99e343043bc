/*
 * Passes QqLoginHelper's result to the launch screen: a JSON result starts LoginTask with its
 * openid and nickname, and a string result re-enables the login button.
 */
package com.torbevio.aimei.container.launch;

import com.torbevio.aimei.common.thirdparty.LoginCallback;

import org.json.JSONObject;

/**
 * The QQ sign-in's answer: {openid, nickname} signs in at the server; an empty string means it
 * failed or was cancelled.
 */
class LaunchLoginCallback implements LoginCallback {

    final ActivityLaunch activity;

    LaunchLoginCallback(ActivityLaunch activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonResult(JSONObject object) {
        // optString gives an empty string for a missing key, and LoginTask still sends that value.
        new LoginTask(activity, object.optString("openid"), object.optString("nickname")).execute(new Void[0]);
    }

    @Override
    public void onStringResult(String string) {
        activity.setLoginEnabled(true);
    }
}

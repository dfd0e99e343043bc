/*
 * Posts the signed-in user's id, session key and new contact value to the update-info endpoint in
 * the background. On the UI thread it maps the parsed result code to a network error, a success or
 * a failure toast. Only a zero code writes the value into the session UserInfo, saves it and
 * leaves the screen.
 */
package com.torbevio.aimei.common.view;

import android.app.Dialog;

import com.torbevio.aimei.common.http.HttpRequester;
import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.module.personhome.ContactInfoFragment;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.user.UserInfoFetcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the edited phone or QQ; on success it is kept on the session user and the screen closes.
 */
class AccountSaveTask extends BaseAsyncTask<Void, Void, Integer> {

    final ActivityAccount activity;
    final Dialog dialog;
    final String value;

    AccountSaveTask(ActivityAccount activity, Dialog dialog, String value) {
        super(dialog);
        this.activity = activity;
        this.dialog = dialog;
        this.value = value;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", activity.user.userId);
            json.put("session_key", activity.user.sessionKey);
            // Any mutualType other than QQ sends the value under "phone".
            json.put(activity.mutualType == ContactInfoFragment.MUTUAL_TYPE_QQ ? "qq" : "phone", value);
        } catch (JSONException e) {
            Logger.logException(e);
        }
        // parseResult turns the reply into a code; a null code is treated as a network failure in
        // onPostExecute.
        return UserInfoFetcher.parseResult(new HttpRequester().post(ApiConfig.UPDATE_ALL_INFO_URL, json.toString()));
    }

    @Override
    protected void onPostExecute(Integer code) {
        dialog.dismiss();
        // Null is tested first because comparing a null Integer with 0 would throw on unboxing.
        if (code == null) {
            DialogUtil.showNetworkError();
        } else if (code == 0) {
            if (activity.mutualType == ContactInfoFragment.MUTUAL_TYPE_QQ) {
                activity.user.qq = value;
            } else {
                activity.user.phone = value;
            }
            // The session object is changed only after the server accepts the value.
            UserInfo.save(activity.user);
            DialogUtil.showToast("保存成功");
            activity.onBack();
        } else {
            DialogUtil.showToast("保存失败，请稍后重试！");
        }
    }
}

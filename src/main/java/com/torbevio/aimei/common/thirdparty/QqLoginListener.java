/*
 * Handles the Tencent login outcome. Cancel, an SDK error or a nonzero "ret" all report failure as
 * an empty string. Errors also show a toast, while a cancel stays silent. A "ret" of 0 starts
 * UserInfoTask to fetch the nickname for the returned openid.
 */
package com.torbevio.aimei.common.thirdparty;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.Logger;

import org.json.JSONObject;

class QqLoginListener implements IUiListener {
	final QqLoginHelper owner;
	final LoginCallback callback;

	QqLoginListener(QqLoginHelper owner, LoginCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override public void onCancel() {
        Logger.d(QqLoginHelper.TAG, "用户终止授权");
        Logger.d(QqLoginHelper.TAG, "onCancel:");
		// An empty string is the failure signal in every branch here, and the caller cannot tell a
		// cancel from an error.
		callback.onStringResult("");
	}

    @Override public void onComplete(JSONObject response) {

        Logger.d(QqLoginHelper.TAG, "response.toString():" + response.toString());
        // A missing "ret" also reads as 0 and counts as success.
        if (response.optInt("ret") == 0) {
            Logger.d(QqLoginHelper.TAG, "授权完成");
            final String openId = response.optString("openid");
            // The profile request runs in the background; the callback is only called once
            // UserInfoTask finishes.
            new UserInfoTask(this, owner.activity, openId).execute(new Void[0]);
        } else {
            DialogUtil.showToast("QQ" + owner.activity.getResources().getString(R.string.third_log_error_info));
            Logger.d(QqLoginHelper.TAG, "授权出错，ret = " + response.optInt("ret") + "msg = " + response.optString("msg"));
            callback.onStringResult("");
        }
    }

    @Override public void onError(UiError e) {
        DialogUtil.showToast("QQ" + owner.activity.getResources().getString(R.string.third_log_error_info));
        Logger.d(QqLoginHelper.TAG, "授权出错");
        Logger.d(QqLoginHelper.TAG, "onError:" + "code:" + e.errorCode + ", msg:" + e.errorMessage + ", detail:" + e.errorDetail);
        callback.onStringResult("");
    }
}

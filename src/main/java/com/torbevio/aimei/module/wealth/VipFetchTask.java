/*
 * Background task run on each ActivityMineVip resume. doInBackground calls
 * MessageManager.getSelfInfo. onPostExecute takes the resulting error code, closes the progress
 * dialog, and refreshes the VIP time text when the code is 0.
 */
package com.torbevio.aimei.module.wealth;

import android.app.Dialog;

import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.user.MessageManager;

class VipFetchTask extends BaseAsyncTask {
    final ActivityMineVip owner;
    final Dialog dialog;

    VipFetchTask(ActivityMineVip owner, Object lock, Dialog dialog) {
        super(lock);
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchVipStatus((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onVipStatusFetched((Integer) result);
    }

    protected Integer fetchVipStatus(Void... voids) {
        return MessageManager.getSelfInfo();
    }

    protected void onVipStatusFetched(Integer errno) {
        // Dismissed before any check, so the dialog closes on null, failure and success alike.
        dialog.dismiss();

        // A null code returns quietly; a non-zero code shows a toast and skips the refresh.
        if (errno == null) {
            return;
        } else if (errno.intValue() != 0) {
            DialogUtil.showToast("拉取VIP结果信息失败，请重新尝试！");
            return;
        }

        owner.refreshVipTime();
    }
}

/*
 * Background task that fetches the mate settings from the network. Then, on the UI thread, it
 * dismisses the progress dialog and either shows the loaded values or shows a toast.
 */
package com.torbevio.aimei.module.mine;

import android.app.Dialog;

import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.user.MessageManager;

class MateInfoLoadTask extends BaseAsyncTask {
    final Dialog progressDialog;
    final ActivityMineMate activity;

    MateInfoLoadTask(ActivityMineMate activity, Object userData, Dialog progressDialog) {
        super(userData);
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    protected Object doInBackground(Object[] parameters) {
        return loadInfo((Void[]) parameters);
    }

    @Override
    protected void onPostExecute(Object result) {
        showInfoResult((Integer) result);
    }

    protected Integer loadInfo(Void... params) {
        return MessageManager.getMatchSettings();
    }

    protected void showInfoResult(Integer ret) {

        // The dialog is dismissed before the result is checked, so the spinner closes on every
        // outcome, including a null network failure.
        progressDialog.dismiss();

        // A null result means no usable reply came back; returning here also keeps the switch
        // below from unboxing null, which would throw.
        if (ret == null) {
            DialogUtil.showToast("网络链接错误，请检查网络链接设置是否正确！");
            return;
        }

        switch (ret) {

        case 0:
            // Only code 0 replaces the editable indexMineTemp with a copy of indexMineReal before
            // showValues draws the screen; other codes leave both untouched.
            activity.indexMineTemp = activity.indexMineReal.copy();
            activity.showValues();
            break;

        default:
            DialogUtil.showToast("获取择偶信息失败！");
        }
    }
}

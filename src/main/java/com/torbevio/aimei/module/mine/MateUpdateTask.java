/*
 * Background task that sends the edited mate settings, indexMineTemp, to the server and reports
 * the outcome on the UI thread. The progress dialog is dismissed first and the activity is
 * finished if requested. A toast then reports the result, and code 0 also calls refreshIndexMine.
 */
package com.torbevio.aimei.module.mine;

import android.app.Dialog;

import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.user.MessageManager;

class MateUpdateTask extends BaseAsyncTask {
    final ActivityMineMate mate;
    final Dialog progressDialog;
    final boolean finishAfter;

    MateUpdateTask(ActivityMineMate mate, Object userData, Dialog progressDialog, boolean finishAfter) {
        super(userData);
        this.mate = mate;
        this.progressDialog = progressDialog;
        this.finishAfter = finishAfter;
    }

    @Override
    protected Object doInBackground(Object[] parameters) {
        return doUpdate((Void[]) parameters);
    }

    @Override
    protected void onPostExecute(Object result) {
        showUpdateResult((Integer) result);
    }

    protected Integer doUpdate(Void... params) {
        // Sends the working copy, so whatever the user changed in indexMineTemp is what gets
        // saved; the integer code comes straight from MessageManager.
        return MessageManager.updateUserMateInfo(mate.indexMineTemp);
    }

    protected void showUpdateResult(Integer ret) {

        progressDialog.dismiss();

        // With finishAfter set, the screen closes before the result is examined, so it closes even
        // when the update fails or the network is down.
        if (finishAfter)
            this.mate.finish();

        // A null result shows the network error. Only code 0 refreshes and confirms; other codes
        // show the failure.
        if (ret == null) {
            DialogUtil.showToast("网络链接错误，请检查网络链接设置是否正确！ ");
            return;
        }
        switch (ret) {

        case 0:
            this.mate.refreshIndexMine();
            DialogUtil.showToast("更新成功！");
            break;
        default:
            DialogUtil.showDefaultError();
            break;

        }
    }
}

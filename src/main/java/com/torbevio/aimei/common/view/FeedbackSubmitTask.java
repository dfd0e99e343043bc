/*
 * Sends feedback text through MessageManager in the background. A null result shows the network
 * error. Zero thanks the user, clears the input and refreshes the feedback list. Other codes show
 * a failure toast.
 */
package com.torbevio.aimei.common.view;

import android.app.Dialog;

import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.user.MessageManager;

class FeedbackSubmitTask extends BaseAsyncTask<Void, Void, Integer> {

    final ActivityFeedback activity;
    final Dialog dialog;
    final String text;

    FeedbackSubmitTask(ActivityFeedback activity, Dialog dialog, String text) {
        super(dialog);
        this.activity = activity;
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return MessageManager.submitFeedback(text);
    }

    @Override
    protected void onPostExecute(Integer code) {
        // Dismissed before any branch, so the dialog closes on every outcome.
        dialog.dismiss();
        if (code == null) {
            DialogUtil.showNetworkError();
        } else if (code == 0) {
            DialogUtil.showToast("感谢您的反馈！");
            activity.feedbackInput.setText("");
            activity.feedbackList.refresh(false, true, null);
        } else {
            DialogUtil.showToast("提交反馈失败，请稍后重试！");
        }
    }
}

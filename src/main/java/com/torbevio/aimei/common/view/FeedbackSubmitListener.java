/*
 * Submit button: rejects empty feedback with a toast. Otherwise it opens a progress dialog and
 * starts FeedbackSubmitTask with the dialog and the text.
 */
package com.torbevio.aimei.common.view;

import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.StringUtil;

class FeedbackSubmitListener implements View.OnClickListener {

    final ActivityFeedback activity;

    FeedbackSubmitListener(ActivityFeedback activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = activity.feedbackInput.getText().toString().trim();
        // Checked after trimming, so whitespace alone is refused before any dialog opens.
        if (StringUtil.isEmpty(text)) {
            DialogUtil.showToast("反馈内容不能为空！");
            return;
        }
        new FeedbackSubmitTask(activity, DialogUtil.showProgressDialog(activity, "提交中", true), text)
                .execute(new Void[0]);
    }
}

/*
 * Feedback back button: calls onBack, skipping the earlier Back-key steps.
 */
package com.torbevio.aimei.common.view;

import android.view.View;

class FeedbackBackListener implements View.OnClickListener {

    final ActivityFeedback activity;

    FeedbackBackListener(ActivityFeedback activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBack();
    }
}

/*
 * Black-list back button: calls onBack, skipping the earlier Back-key steps.
 */
package com.torbevio.aimei.common.view;

import android.view.View;

class BlackUserBackListener implements View.OnClickListener {

    final ActivityBlackUser activity;

    BlackUserBackListener(ActivityBlackUser activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBack();
    }
}

/*
 * Starts a QQ sign-in: it disables the button and stores a new QqLoginHelper, answering to
 * LaunchLoginCallback, on the activity so that results can be forwarded to it.
 */
package com.torbevio.aimei.container.launch;

import android.view.View;

import com.torbevio.aimei.common.thirdparty.QqLoginHelper;

class QqLoginClickListener implements View.OnClickListener {

    final ActivityLaunch activity;

    QqLoginClickListener(ActivityLaunch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setLoginEnabled(false);
        activity.loginHelper = new QqLoginHelper(activity, new LaunchLoginCallback(activity));
    }
}

/*
 * On click, passes the edited mate settings on to ActivityMineMate.updateInfo; the meaning of the
 * false argument is set by that method.
 */
package com.torbevio.aimei.module.mine;

import android.view.View;

/**
 * Click handler that starts a settings update through updateInfo with false.
 */
class MateOkClickListener implements View.OnClickListener {
    final ActivityMineMate activity;

    MateOkClickListener(ActivityMineMate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateInfo(false);
    }
}

/*
 * Dialog button handler that calls updateInfo(true) on the owning ActivityMineMate, whichever
 * button it is attached to.
 */
package com.torbevio.aimei.module.mine;

import android.content.DialogInterface;

class MateConfirmListener implements DialogInterface.OnClickListener {
    final ActivityMineMate activity;

    MateConfirmListener(ActivityMineMate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.updateInfo(true);
    }
}

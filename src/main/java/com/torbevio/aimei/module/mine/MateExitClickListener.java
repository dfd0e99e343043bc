/*
 * Dialog button handler that finishes the owning ActivityMineMate, whatever button id it receives,
 * closing the mate screen.
 */
package com.torbevio.aimei.module.mine;

import android.content.DialogInterface;

class MateExitClickListener implements DialogInterface.OnClickListener {
    final ActivityMineMate activity;

    MateExitClickListener(ActivityMineMate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.finish();
    }
}

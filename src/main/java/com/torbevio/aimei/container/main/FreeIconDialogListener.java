/*
 * Handles the two buttons of the free-avatar dialog built in ActivityMain.checkPersonIcon, telling
 * them apart by view id. Close only dismisses. OK opens the portrait picker popup and then
 * dismisses. Clicks from any other view are ignored.
 */
package com.torbevio.aimei.container.main;

import android.app.Dialog;
import android.view.View;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.Logger;

class FreeIconDialogListener implements android.view.View.OnClickListener {
    final ActivityMain activity;
    final Dialog dialog;

    FreeIconDialogListener(ActivityMain activitymain, Dialog dialog) {
        activity = activitymain;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_close:
                Logger.i(ActivityMain.TAG, "Click dialog_close");
                dialog.dismiss();
                break;
            case R.id.btn_ok:
                Logger.i(ActivityMain.TAG, "Click btn_ok");
                activity.showPortraitPopup();
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}

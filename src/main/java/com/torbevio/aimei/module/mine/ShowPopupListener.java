/*
 * Dialog button handler that closes the dialog, sets popupTarget to 0, then shows the album popup
 * at the bottom centre of the view with id acitvity_mine_photos.
 */
package com.torbevio.aimei.module.mine;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import com.torbevio.aimei.R;

class ShowPopupListener implements DialogInterface.OnClickListener {
    final ActivityMinePhotos activity;

    ShowPopupListener(ActivityMinePhotos activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        activity.popupTarget = 0;
        activity.albumPopup.showAtLocation((View) activity.findViewById(R.id.acitvity_mine_photos),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}

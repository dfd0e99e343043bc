package com.torbevio.aimei.module.mine;

import android.app.Dialog;
import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.model.CommentItem;
import com.torbevio.aimei.net.user.MessageManager;

/**
 * Shows a progress dialog and deletes the current photo on the server.
 */
class DeletePhotoClickListener implements View.OnClickListener {
    final ActivityMinePhoto activity;

    DeletePhotoClickListener(ActivityMinePhoto activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger.d(ActivityMinePhoto.TAG, "mLayout_delete_photo=="
                + activity.position);
        Dialog dialog = DialogUtil.showProgressDialog(activity, "删除中",
                true);
        /*
		 * remove photo from server
		 */
        int photoId = Integer.parseInt(((CommentItem) MessageManager.getIndexMine().photoList
                .get(activity.position)).id);
        // photoId is the server photo id parsed from the item at activity.position, and parseInt
        // throws NumberFormatException for a non-numeric id. The same dialog serves as user data
        // and as the dialog to dismiss.
        new DeletePhotoTask(this, dialog, photoId, dialog).execute(new Void[0]);
    }

}

/*
 * Task for the album screen that asks the server to delete the photo at photoIndex in
 * MessageManager's own photo list. On success it removes that item locally and calls the
 * PhotoDoneCallback. The dialog is dismissed first for every result; null is shown as a network
 * failure and a non-zero code as a failed delete.
 */
package com.torbevio.aimei.module.mine;

import android.app.Dialog;

import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.model.CommentItem;
import com.torbevio.aimei.net.user.MessageManager;

final class RemovePhotoTask extends BaseAsyncTask {
    final PhotoDoneCallback callback;
    final int photoIndex;
    final Dialog dialog;

    RemovePhotoTask(Object userData, int photoIndex, Dialog dialog, PhotoDoneCallback callback) {
        super(userData);
        this.photoIndex = photoIndex;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return removePhoto((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showRemoveResult((Integer) result);
    }

    protected Integer removePhoto(Void... params) {
        // The item is looked up when the task runs, not when it is built, so photoIndex must still
        // point at the intended photo; a non-numeric id makes parseInt throw.
        int photoId = Integer.parseInt(((CommentItem) MessageManager.getIndexMine().photoList
                .get(photoIndex)).id);

        return MessageManager.deleteUserPhotos(photoId);
    }

    protected void showRemoveResult(Integer code) {
        dialog.dismiss();

        if (code == null) {
            DialogUtil.showToast("网络连接失败，请检查网络连接设置是否正确！");
        } else if (code != 0) {
            DialogUtil.showToast("删除图片失败，请重新尝试！");
        } else {// success
            DialogUtil.showToast("删除图片成功！");
            MessageManager.getIndexMine().photoList.remove(photoIndex);

            callback.onDone();
        }

    }

}

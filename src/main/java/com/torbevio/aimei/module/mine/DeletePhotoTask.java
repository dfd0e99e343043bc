/*
 * Task that asks the server to delete one photo by id and, on a zero result code, updates the
 * local photo list, the photo count and the pager of the ActivityMinePhoto it reaches through the
 * click listener that started it. doInBackground runs deletePhoto, and onPostExecute passes the
 * Integer code to showDeleteResult. That method dismisses the progress dialog before anything
 * else. A null code is reported as a network failure and any non-zero code as a failed delete.
 */
package com.torbevio.aimei.module.mine;

import android.app.Dialog;

import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.model.CommentItem;
import com.torbevio.aimei.net.user.MessageManager;

class DeletePhotoTask extends BaseAsyncTask {
    final Dialog progressDialog;
    final int photoId;
    final DeletePhotoClickListener owner;

    DeletePhotoTask(DeletePhotoClickListener owner, Object userData, int photoId,
                    Dialog progressDialog) {
        super(userData);
        this.owner = owner;
        this.photoId = photoId;
        this.progressDialog = progressDialog;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return deletePhoto((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showDeleteResult((Integer) result);
    }

    protected Integer deletePhoto(Void... params) {
        return MessageManager.deleteUserPhotos(photoId);
    }

    protected void showDeleteResult(Integer code) {
        progressDialog.dismiss();
        // Only code 0 changes local state; on null or a non-zero code the list, count and pager
        // stay as they were.
        if (code == null) {
            DialogUtil.showToast("网络连接失败，请检查网络连接设置是否正确！");
        } else if (code != 0) {
            DialogUtil.showToast("删除图片失败，请重新尝试！");
        } else {//success
            DialogUtil.showToast("删除图片成功！");
            /*
             * update local data
			 */
            MessageManager.getIndexMine().photoList.remove(owner.activity.position);
            int currentIdx = owner.activity.photoPager.getCurrentItem();
            owner.activity.personInfo.photoCount = owner.activity.personInfo.photoCount - 1;
			/*
			 * update the view
			 */
            if (currentIdx == owner.activity.photoUrls.size() - 1) {
                owner.activity.photoPager.setCurrentItem(currentIdx - 1);
                owner.activity.position = currentIdx - 1;
            }
            Logger.d("mIndexPerson.photo_num",
                    owner.activity.personInfo.photoCount + "");

            owner.activity.refreshThumbs();
            owner.activity.imageNumText.setText(String.format("%d/%d",
                    (owner.activity.position + 1),
                    owner.activity.personInfo.photoCount));
            // When the page index stays, no page event follows: show the photo that moved into it.
            if (!owner.activity.personInfo.photoList.isEmpty()) {
                owner.activity.currentPhoto = (CommentItem) owner.activity.personInfo.photoList
                        .get(owner.activity.position);
                owner.activity.showPhotoInfo();
            }
        }
    }

}

/*
 * Task that fetches the user's album through MessageManager.getUserPhotos(0). When it completes it
 * dismisses the loading dialog and then either shows an error toast or asks ActivityMinePhotos to
 * reload its photo views. A null code is shown as a network failure and a non-zero code as a
 * failed album fetch; only code 0 triggers reloadPhotos.
 */
package com.torbevio.aimei.module.mine;

import android.app.Dialog;

import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.user.MessageManager;

class LoadAlbumTask extends BaseAsyncTask {
    final ActivityMinePhotos photos;
    final Dialog dialog;

    LoadAlbumTask(ActivityMinePhotos photos, Object userData, Dialog dialog) {
        super(userData);
        this.photos = photos;
        this.dialog = dialog;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchUserAlbum((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showAlbumResult((Integer) result);
    }

    protected Integer fetchUserAlbum(Void... params) {
        return MessageManager.getUserPhotos(0);
    }

    protected void showAlbumResult(Integer code) {
        dialog.dismiss();

        if (code == null) {
            DialogUtil.showToast("网络连接失败，请检查网络连接设置是否正确！");
        } else if (code != 0) {
            DialogUtil.showToast("获取择用户相册失败！");
        } else {// get photos
            photos.reloadPhotos();
        }
    }

}

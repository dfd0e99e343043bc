/*
 * Task that saves the bitmap shown in a PhotoFragment to the device gallery through
 * MediaStore.Images.Media.insertImage. It resolves the new entry to a file path with the
 * fragment's getImagePath and broadcasts a media-scan request for that file. The path, or null,
 * goes to showSaveResult. That method shows a failure toast for an empty or null path and the
 * saved location otherwise, and dismisses the progress dialog in both cases.
 */
package com.torbevio.aimei.module.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.StringUtil;

import java.io.File;

class SavePhotoTask extends BaseAsyncTask {
    final Dialog dialog;
    final Context context;
    final PhotoFragment fragment;

    SavePhotoTask(PhotoFragment fragment, Object userData, Context context,
                  Dialog dialog) {
        super(userData);
        this.fragment = fragment;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return saveImageInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showSaveResult((String) result);
    }

    protected String saveImageInBackground(Void... params) {
        // The cast needs the source image to hold a BitmapDrawable; any other drawable type throws
        // ClassCastException.
        BitmapDrawable drawable = (BitmapDrawable) fragment.srcImage
                .getDrawable();
        Bitmap bitmap = drawable.getBitmap();

        String imgUrl = MediaStore.Images.Media.insertImage(
                context.getContentResolver(), bitmap, "", "");

        String imgPath = null;
        // insertImage returns null when the insert fails, and that null is passed on as the path.
        if (imgUrl == null)
            imgPath = null;
        else {
            imgPath = fragment.getImagePath(context, Uri.parse(imgUrl));
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .fromFile(new File(imgPath))));
        }
        return imgPath;
    }

    protected void showSaveResult(String imgPath) {
        if (StringUtil.isEmpty(imgPath)) {
            DialogUtil.showToast("保存图片失败，请稍后重试~~");
        } else {
            DialogUtil.showToast("图片保存至" + imgPath);
        }
        dialog.dismiss();
    }

}

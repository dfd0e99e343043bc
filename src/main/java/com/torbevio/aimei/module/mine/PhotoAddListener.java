/*
 * Upload callback for the album screen. It caches the uploaded image and both icon variants under
 * the placeholder, then posts a what=1 message with the URL and id to the activity's handler. The
 * list and view updates therefore happen in PhotoHandler, not in this callback.
 */
package com.torbevio.aimei.module.mine;

import android.os.Bundle;
import android.os.Message;

import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.user.PhotoCallback;

class PhotoAddListener implements PhotoCallback {
    final ActivityMinePhotos activity;

    PhotoAddListener(ActivityMinePhotos activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoUploaded(String placeholder, String realUrl, String photoId) {
        Logger.d(ActivityMinePhotos.TAG, "addPhotos, photoUrl =  "
                + realUrl);

        activity.photoManager.cacheImage(realUrl, placeholder);
        activity.photoManager.cacheImage(realUrl.replace(".jpg", "_icon1.jpg"),
                placeholder);
        activity.photoManager.cacheImage(realUrl.replace(".jpg", "_icon2.jpg"),
                placeholder);

        // what=1 is the only code PhotoHandler acts on.
        Message msg = new Message();
        msg.what = 1;
        Bundle data = new Bundle();
        data.putString("photoUrl", realUrl);
        data.putString("id", photoId);
        msg.setData(data);
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onAddFinished() {
    }
}

package com.torbevio.aimei.module.mine;

import android.os.Handler;
import android.os.Message;

import com.torbevio.aimei.net.data.CacheManager;
import com.torbevio.aimei.net.model.CommentItem;

import org.json.JSONArray;

/**
 * Applies upload results posted by PhotoAddListener on the handler's thread. Only what == 1 is
 * handled; other messages are ignored.
 */
class PhotoHandler extends Handler {
    final ActivityMinePhotos activity;

    PhotoHandler(ActivityMinePhotos activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String photoUrl = msg.getData().getString("photoUrl");
                String id = msg.getData().getString("id");
                activity.addPhotoView(photoUrl, "0", id);

                // config thumb list.
                CommentItem cItem = new CommentItem();
                cItem.photoUrl = photoUrl;
                cItem.icon1Url = photoUrl.replace(".jpg",
                        "_icon1.jpg");
                cItem.icon2Url = photoUrl.replace(".jpg",
                        "_icon2.jpg");
                cItem.userId = activity.user.userId;
                cItem.photoId = id;
                cItem.praiseCount = "0";
                // Appended at the end, after which the whole list is cached as JSON under
                // "user_photo_list". Each add rewrites the full list.
                activity.user.photoList.add(cItem);

                CacheManager.save(
                        "user_photo_list",
                        new JSONArray(
                                activity.user.photoList)
                                .toString());
                break;
        }
    }
}

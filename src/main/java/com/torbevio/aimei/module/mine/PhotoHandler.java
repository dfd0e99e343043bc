/*
 * Handler for the album screen that turns an upload message into local state. For what=1 it adds a
 * view for the new photo, appends a matching CommentItem to the user's photo list and stores the
 * whole list in Prefs as JSON. Other message codes are ignored. Because messages are handled one
 * at a time on the handler's looper, successive uploads are applied in the order they were posted.
 */
package com.torbevio.aimei.module.mine;

import android.os.Handler;
import android.os.Message;

import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.model.CommentItem;
import com.torbevio.aimei.net.storage.Prefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
                // "0" is the initial photo status, the same value given to photoStatus on the item
                // below.
                activity.addPhotoView(photoUrl, "0", id);

                // config thumb list.
                CommentItem cItem = new CommentItem();
                cItem.photo = photoUrl;
                cItem.icon1 = photoUrl.replace(".jpg",
                        "_icon1.jpg");
                cItem.icon2 = photoUrl.replace(".jpg",
                        "_icon2.jpg");
                cItem.userId = activity.user.userId;
                cItem.id = id;
                cItem.photoStatus = "0";
                cItem.praiseCount = 0;
                // Appended at the end, after which the whole list is cached as JSON under
                // "user_photo_list", with the keys MessageManager.getCachedPhotoList reads. Each
                // add rewrites the full list.
                activity.user.photoList.add(cItem);

                JSONArray photos = new JSONArray();
                // A JSONException ends the loop early, and the partial array built so far is still
                // written to Prefs.
                try {
                    for (Object o : activity.user.photoList) {
                        CommentItem item = (CommentItem) o;
                        // praiseCount is not stored; size is written as the item holds it.
                        photos.put(new JSONObject().put("user_id", item.userId).put("id", item.id)
                                .put("photo", item.photo).put("icon1", item.icon1)
                                .put("icon2", item.icon2).put("photo_status", item.photoStatus)
                                .put("size", item.size));
                    }
                } catch (JSONException e) {
                    Logger.logError(e);
                }
                Prefs.putString("user_photo_list", photos.toString());
                break;
        }
    }
}

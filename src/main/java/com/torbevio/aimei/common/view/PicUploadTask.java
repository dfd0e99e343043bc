/*
 * Reads a local image file fully into memory and base64-encodes it into a JSON body. The body also
 * carries the session's user_id and session_key and the popup's mode, and it is posted to the
 * photo upload url. onPostExecute gets the parsed reply and passes the server photo and id to the
 * popup's callback on result 0. Every outcome ends with onAddFinished.
 */
package com.torbevio.aimei.common.view;

import android.util.Base64;

import com.torbevio.aimei.common.http.HttpRequester;
import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.user.MessageManager;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;

/**
 * Uploads the picture picked in a SelectPicPopup and reports its server url and id.
 */
class PicUploadTask extends BaseAsyncTask<Void, Void, JSONObject> {

    final SelectPicPopup popup;
    final String localPath;

    PicUploadTask(SelectPicPopup popup, String localPath) {
        super(popup);
        this.popup = popup;
        this.localPath = localPath;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        try {
            File file = new File(localPath);
            byte[] bytes = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            int read = 0;
            // read may return fewer bytes than asked for, so the loop keeps filling from the
            // current offset until the buffer is full.
            while (read < bytes.length) {
                read += in.read(bytes, read, bytes.length - read);
            }
            in.close();
            UserInfo user = MessageManager.getIndexMine();
            JSONObject json = new JSONObject();
            json.put("user_id", user.userId);
            json.put("session_key", user.sessionKey);
            json.put("type", popup.mode);
            // NO_WRAP keeps the base64 text on one line inside the JSON string.
            json.put("image", Base64.encodeToString(bytes, Base64.NO_WRAP));
            String response = new HttpRequester().post(ApiConfig.PHOTO_UPLOAD_URL, json.toString());
            Logger.d(SelectPicPopup.TAG, "upload response = " + response);
            return new JSONObject(response);
        } catch (Exception e) {
            // Any failure here returns null, including a missing file or a reply that is not JSON,
            // and onPostExecute shows null as a network error.
            Logger.logException(e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject reply) {
        if (reply == null) {
            DialogUtil.showNetworkError();
        } else if (reply.optInt("result") == 0) {
            popup.callback.onPhotoUploaded(localPath, reply.optString("photo"), reply.optString("id"));
        } else {
            DialogUtil.showToast("上传图片失败，请稍后重试！");
        }
        popup.callback.onAddFinished();
    }
}

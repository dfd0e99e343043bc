/*
 * Posts the comment text to the comment url, together with the user's id and session key and the
 * current photo's id. On success it clears the input and reloads the comment list. The dialog
 * passed in is dismissed whatever the result.
 */
package com.torbevio.aimei.common.view;

import android.app.Dialog;

import com.torbevio.aimei.common.http.HttpRequester;
import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.user.UserInfoFetcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a comment on the photo, then reloads the comment list.
 */
class SubmitCommentTask extends BaseAsyncTask<Void, Void, Integer> {

	final ActivityPhotoComment activity;
	final Dialog dialog;
	final String content;

	SubmitCommentTask(ActivityPhotoComment activity, Dialog dialog, String content) {
		super(dialog);
		this.activity = activity;
		this.dialog = dialog;
		this.content = content;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", activity.user.userId);
			// The photo id is sent as a number parsed from the item's string id.
			json.put("photo_id", Integer.parseInt(activity.currentItem.id));
			json.put("content", content);
			json.put("session_key", activity.user.sessionKey);
		} catch (JSONException e) {
			Logger.logException(e);
		}
		// parseResult turns the raw reply into the result code, and onPostExecute shows a null
		// code as a network error.
		return UserInfoFetcher.parseResult(new HttpRequester().post(ApiConfig.COMMENT_URL, json.toString()));
	}

	@Override
	protected void onPostExecute(Integer code) {
		dialog.dismiss();
		if (code == null) {
			DialogUtil.showNetworkError();
		} else if (code == 0) {
			activity.commentInput.setText("");
			activity.commentView.refresh(false, true, null);
		} else {
			DialogUtil.showToast("评论失败，请稍后重试！");
		}
	}
}

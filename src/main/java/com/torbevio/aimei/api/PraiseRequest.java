/*
 * Builds a JSON body from the signed-in user, the photo id and the photo owner, posts it to the
 * praise URL on the calling thread, and reads the code through UserInfoFetcher.parseResult. The
 * CommentItem is changed in place, so a caller reading it after send() sees the new state.
 */
package com.torbevio.aimei.api;

import com.torbevio.aimei.common.http.HttpRequester;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.model.CommentItem;
import com.torbevio.aimei.net.user.MessageManager;
import com.torbevio.aimei.net.user.UserInfoFetcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Praises one photo for the signed-in user. Runs the request on the calling thread.
 */
public class PraiseRequest {

	private static final String TAG = PraiseRequest.class.getSimpleName();

	final CommentItem item;

	public PraiseRequest(CommentItem item) {
		this.item = item;
	}

	/**
	 * Returns the server's result code, or null without a usable reply. On 0 the photo can no
	 * longer be praised and takes the new praise count.
	 */
	public Integer send() {
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", MessageManager.getIndexMine().userId);
			json.put("photo_id", Integer.parseInt(item.id));
			json.put("owner_id", item.userId);
		} catch (JSONException e) {
			Logger.logException(e);
		}
		Logger.d(TAG, "httpUrl = " + ApiConfig.PRAISE_URL);
		String response = new HttpRequester().post(ApiConfig.PRAISE_URL, json.toString());
		Integer result = UserInfoFetcher.parseResult(response);
		// Only code 0 changes the item; null or any other code leaves it as it was.
		if (result != null && result.intValue() == 0) {
			item.canPraise = false;
			try {
				// When the reply has no praise_count the old count plus one is used, so 7 becomes
				// 8.
				item.praiseCount = new JSONObject(response).optInt("praise_count", item.praiseCount + 1);
			} catch (JSONException e) {
				Logger.logException(e);
			}
		}
		return result;
	}
}

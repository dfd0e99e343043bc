/*
 * Comment loader for the photo of an ActivityPhotoComment. Each page is posted to the comment-list
 * endpoint with user id, photo id, page number and 20 under "number". A good reply sets
 * commentCount and returns that page's rows, which are also kept in comments, so loadCache returns
 * every row loaded so far. Any error gives null.
 */
package com.torbevio.aimei.common.view;

import android.content.Context;

import com.torbevio.aimei.common.http.HttpRequester;
import com.torbevio.aimei.common.util.AdapterConfig;
import com.torbevio.aimei.common.util.BaseListAdapter;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.util.PagedLoader;
import com.torbevio.aimei.net.config.ApiConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Pages of comments (JSON rows: user_id, nickname, head_url, content, create_time) on the photo
 * of an ActivityPhotoComment, newest first.
 */
class CommentListLoader extends PagedLoader {

	final ActivityPhotoComment activity;
	private Context context;
	/** The photo's comment total from the last page loaded, -1 before any. */
	int commentCount = -1;
	/** Every comment loaded so far, shown again when the list is redrawn from cache. */
	private ArrayList comments = new ArrayList();

	CommentListLoader(ActivityPhotoComment activity, Context context) {
		super("photo_comments");
		this.activity = activity;
		this.context = context;
	}

	@Override
	public BaseListAdapter createAdapter(AdapterConfig config) {
		return new CommentListAdapter(context, config);
	}

	@Override
	public ArrayList loadCache(Object condition) {
		return comments;
	}

	@Override
	public ArrayList loadData(int page, Object condition) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", activity.user.userId);
			// The photo id is held as text and sent as an int.
			json.put("photo_id", Integer.parseInt(activity.currentItem.id));
			json.put("page", page);
			json.put("number", 20);
		} catch (JSONException e) {
			Logger.logException(e);
		}
		String response = new HttpRequester().post(ApiConfig.COMMENT_LIST_URL, json.toString());
		Logger.d(ActivityPhotoComment.TAG, "comments = " + response);
		try {
			JSONObject reply = new JSONObject(response);
			// A non-zero result returns null before commentCount or comments change.
			if (reply.optInt("result") != 0) {
				return null;
			}
			commentCount = reply.optInt("comment_num");
			ArrayList list = new ArrayList();
			JSONArray array = reply.optJSONArray("comment_list");
			for (int i = 0; array != null && i < array.length(); i++) {
				list.add(array.getJSONObject(i));
			}
			// Page 1 starts over, so a refresh does not stack duplicates: pages of 20 and 5 leave
			// 25 rows, then a new page 1 of 20 leaves 20.
			if (page == 1) {
				comments.clear();
			}
			// Rows are added only after the whole array is parsed, so a JSON error leaves comments
			// as it was.
			comments.addAll(list);
			return list;
		} catch (JSONException e) {
			Logger.logException(e);
		}
		return null;
	}
}

/*
 * Adapter for comment rows held as JSON objects. It reuses the recycled row when it gets one,
 * otherwise inflates view_comment_item. It then fills in nickname, content and formatted time, and
 * has ImageLoader load the head image into the icon.
 */
package com.torbevio.aimei.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.AdapterConfig;
import com.torbevio.aimei.common.util.BaseListAdapter;
import com.torbevio.aimei.common.util.DateUtil;
import com.torbevio.aimei.net.user.ImageLoader;

import org.json.JSONObject;

/**
 * Binds a comment row (view_comment_item): the writer's icon and nickname, the text and time.
 */
class CommentListAdapter extends BaseListAdapter {

	private ImageLoader imageLoader;

	CommentListAdapter(Context context, AdapterConfig config) {
		super(context, config);
		// One loader for the adapter's lifetime, shared by all rows.
		imageLoader = new ImageLoader(context, null, 5);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JSONObject comment = (JSONObject) getItem(position);
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.view_comment_item, null);
		}
		((TextView) view.findViewById(R.id.comment_nickname)).setText(comment.optString("nickname"));
		((TextView) view.findViewById(R.id.comment_content)).setText(comment.optString("content"));
		((TextView) view.findViewById(R.id.comment_time)).setText(DateUtil.format(comment.optLong("create_time")));
		// The icon is loaded on every bind, so a recycled row gets the current writer's image;
		// missing JSON fields come back from the opt calls as empty text or 0.
		imageLoader.display(comment.optString("head_url"), (ImageView) view.findViewById(R.id.comment_icon),
				comment.optInt("user_id"));
		return view;
	}
}

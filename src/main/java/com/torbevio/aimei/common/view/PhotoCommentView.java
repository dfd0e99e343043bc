/*
 * BasePager that loads comments through a CommentListLoader and reports the loader's commentCount
 * to an optional callback after each item change.
 */
package com.torbevio.aimei.common.view;

import android.content.Context;

import com.torbevio.aimei.common.util.BasePager;

/**
 * The comment list of the photo shown by ActivityPhotoComment.
 */
class PhotoCommentView extends BasePager {

	private CommentLoadCallback loadCallback;

	PhotoCommentView(ActivityPhotoComment activity, Context context) {
		super(context, new CommentListLoader(activity, context));
	}

	void setLoadCallback(CommentLoadCallback callback) {
		loadCallback = callback;
	}

	@Override
	protected void notifyItemsChanged() {
		super.notifyItemsChanged();
		// Without a callback set, the list still refreshes; only the count goes unreported.
		if (loadCallback != null) {
			loadCallback.onCommentsLoaded(((CommentListLoader) loader).commentCount);
		}
	}
}

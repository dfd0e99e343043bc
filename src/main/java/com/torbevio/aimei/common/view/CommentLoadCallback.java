/*
 * Copies a loaded comment total onto the current photo item, skipping negative values such as the
 * loader's -1 before any page.
 */
package com.torbevio.aimei.common.view;

/**
 * Keeps the photo's comment count in step with the comments loaded.
 */
class CommentLoadCallback {

	final ActivityPhotoComment activity;

	CommentLoadCallback(ActivityPhotoComment activity) {
		this.activity = activity;
	}

	void onCommentsLoaded(int commentCount) {
		if (commentCount >= 0) {
			activity.currentItem.commentCount = commentCount;
		}
	}
}

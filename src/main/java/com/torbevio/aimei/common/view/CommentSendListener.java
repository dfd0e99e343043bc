/*
 * Send button: trims the comment input and hands the text to ActivityPhotoComment.submitComment.
 */
package com.torbevio.aimei.common.view;

import android.view.View;

class CommentSendListener implements View.OnClickListener {

	final ActivityPhotoComment activity;

	CommentSendListener(ActivityPhotoComment activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitComment(activity.commentInput.getText().toString().trim());
	}
}

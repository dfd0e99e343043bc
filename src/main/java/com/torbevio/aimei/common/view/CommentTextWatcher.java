/*
 * Text watcher on the comment input. After each edit it enables sendButton only while trimmed text
 * remains; the other two callbacks do nothing.
 */
package com.torbevio.aimei.common.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.torbevio.aimei.common.util.StringUtil;

/**
 * Enables the send button only while the comment input holds text.
 */
class CommentTextWatcher implements TextWatcher {

	final ActivityPhotoComment activity;

	CommentTextWatcher(ActivityPhotoComment activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimming first keeps whitespace-only input from enabling the button.
		activity.sendButton.setEnabled(!StringUtil.isEmpty(s.toString().trim()));
	}
}

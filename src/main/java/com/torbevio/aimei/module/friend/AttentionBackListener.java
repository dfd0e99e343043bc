/*
 * Click handler for the go_back view that finishes the ActivityAttention it was created with.
 */
package com.torbevio.aimei.module.friend;

import android.view.View;

class AttentionBackListener implements View.OnClickListener {
	final ActivityAttention activity;

	AttentionBackListener(ActivityAttention activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}

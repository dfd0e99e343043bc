/*
 * Click handler for the go_back view that finishes the ActivityBeAttention it was created with.
 */
package com.torbevio.aimei.module.friend;

import android.view.View;

class BeAttentionBackListener implements View.OnClickListener {
	final ActivityBeAttention activity;

	BeAttentionBackListener(ActivityBeAttention activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}

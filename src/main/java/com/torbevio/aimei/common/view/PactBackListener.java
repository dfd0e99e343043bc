/*
 * Click listener that sends a tap on the pact screen's back view to ActivityPact.onBack.
 */
package com.torbevio.aimei.common.view;

import android.view.View;

class PactBackListener implements View.OnClickListener {

	final ActivityPact activity;

	PactBackListener(ActivityPact activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBack();
	}
}

/*
 * Click listener that sends a tap on the search result back view to ActivitySearchResult.onBack.
 */
package com.torbevio.aimei.common.view;

import android.view.View;

class SearchBackListener implements View.OnClickListener {

	final ActivitySearchResult activity;

	SearchBackListener(ActivitySearchResult activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBack();
	}
}

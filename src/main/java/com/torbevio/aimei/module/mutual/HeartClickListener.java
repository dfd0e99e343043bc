/*
 * Returns from the system message page to ActivityMain.
 */
package com.torbevio.aimei.module.mutual;

import android.content.Intent;
import android.view.View;

import com.torbevio.aimei.container.main.ActivityMain;

// "我也要心动"的点击事件，回到主界面去寻找心动的人
class HeartClickListener implements View.OnClickListener {
	final ActivityMessageSystemPage owner;

	HeartClickListener(ActivityMessageSystemPage systempage) {
		owner = systempage;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner, ActivityMain.class);
		// CLEAR_TOP with SINGLE_TOP reuses an existing ActivityMain and removes the activities
		// above it instead of stacking a new one; finish then closes this page.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		owner.startActivity(intent);
		owner.finish();
	}
}

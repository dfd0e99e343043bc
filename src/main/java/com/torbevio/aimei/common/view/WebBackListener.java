/*
 * Click listener that closes ActivityPayWeb by finishing it, without stepping back through WebView
 * history.
 */
package com.torbevio.aimei.common.view;

import android.view.View;

class WebBackListener implements View.OnClickListener{

	final ActivityPayWeb activity;

	WebBackListener(ActivityPayWeb activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        activity.finish();
    }
}

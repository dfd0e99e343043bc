/*
 * Sends every click on its view to ActivityAccount.onBack, whichever view was clicked.
 */
package com.torbevio.aimei.common.view;

import android.view.View;

class AccountCloseListener implements View.OnClickListener{

	final ActivityAccount activity;

	AccountCloseListener(ActivityAccount activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        activity.onBack();
    }
}

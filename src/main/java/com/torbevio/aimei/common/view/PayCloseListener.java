/*
 * Finishes ActivityPay when clicked, the same result as its back key.
 */
package com.torbevio.aimei.common.view;

import android.view.View;

class PayCloseListener implements View.OnClickListener{

	final ActivityPay activity;

	PayCloseListener(ActivityPay activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        activity.finish();
    }
}

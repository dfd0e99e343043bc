/*
 * Finishes ActivityPayCard without setting a result, so ActivityPay starts no status check.
 */
package com.torbevio.aimei.common.view;

import android.view.View;

class PayCardCloseListener implements View.OnClickListener{

	final ActivityPayCard activity;

	PayCardCloseListener(ActivityPayCard activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        activity.finish();
    }
}

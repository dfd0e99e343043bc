/*
 * Opens ActivityPayCard for a result, passing the activity's payId, its payType and the card type
 * "TELECOM". Request code 2 equals REQUEST_CARD, so a successful return starts the status check.
 */
package com.torbevio.aimei.common.view;

import android.content.Intent;
import android.view.View;

class TelecomCardPayListener implements View.OnClickListener{

	final ActivityPay activity;

	TelecomCardPayListener(ActivityPay activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ActivityPayCard.class);
    	intent.putExtra("pay_id", activity.payId);
    	intent.putExtra("pay_type", activity.payType);
    	intent.putExtra("pay_card_type", "TELECOM");
    	activity.startActivityForResult(intent, 2);
    }
}

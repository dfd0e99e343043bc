/*
 * Takes the card payment outcome and, on result 0 only, sets result code 1, which ActivityPay
 * requires before it checks status; it finishes the card form in every case.
 */
package com.torbevio.aimei.common.view;

import android.content.Intent;

import com.torbevio.aimei.net.user.PayCallback;

class PayCardResultCallback implements PayCallback{

	final PayCardSubmitListener submitListener;

	PayCardResultCallback(PayCardSubmitListener submitListener){
		this.submitListener = submitListener;
	}
	
	@Override
	public void onResult(int result, int payId, int payType){
		if (result == 0){
			Intent data = new Intent();
	        submitListener.activity.setResult(1, data);
		}
		submitListener.activity.finish();
	}
	
}

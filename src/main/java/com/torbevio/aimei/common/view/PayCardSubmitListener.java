/*
 * Checks the card form when it is clicked and, once every field is filled, sends it through
 * MessageManager.cardPay with a PayCardResultCallback.
 */
package com.torbevio.aimei.common.view;

import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.StringUtil;
import com.torbevio.aimei.net.user.MessageManager;

class PayCardSubmitListener implements View.OnClickListener{

	final ActivityPayCard activity;

	PayCardSubmitListener(ActivityPayCard activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The inputs are read from the activity's package-visible fields at click time, so the
		// latest text is used.
		String cardNum = activity.cardNumInput.getText().toString();
		String cardPrice = activity.cardPriceInput.getText().toString();
		String cardPass = activity.cardPassInput.getText().toString();
		
		// Fields are checked in the order number, face value, password; only the first empty one
		// is shown as a toast, and nothing is sent.
		if (StringUtil.isEmpty((CharSequence) cardNum)){
 		    DialogUtil.showToast("卡号不能为空，请输入！ ");
 		}else if (StringUtil.isEmpty((CharSequence) cardPrice)){
 			DialogUtil.showToast("面值不能为空，请输入！ ");
 		}else if (StringUtil.isEmpty((CharSequence) cardPass)){
 			DialogUtil.showToast("卡密不能为空，请输入！ ");
 		}else{
 			// Face value, number and password go as raw text with no parsing, in the order price,
 			// number, password.
 			MessageManager.cardPay(activity, activity.payId, activity.payType, cardPrice, cardNum, cardPass, activity.cardType, new PayCardResultCallback(this));
 		}
        
    }
}

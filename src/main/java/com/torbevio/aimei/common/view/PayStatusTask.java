/*
 * Task that ActivityPay starts after a payment: it reloads the user's info through
 * MessageManager.getSelfInfo in the background and shows any failure on the main thread.
 */
package com.torbevio.aimei.common.view;

import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.user.MessageManager;

class PayStatusTask extends BaseAsyncTask {

	final ActivityPay activity;
	
	PayStatusTask(ActivityPay activity, Object host){
		super(host);
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadPayStatus((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// The cast expects doInBackground to have returned an Integer or null.
		showPayStatus((Integer) result);
	}
	
	protected Integer loadPayStatus(Void... params) {
		return MessageManager.getSelfInfo();
	}
    
	protected void showPayStatus(Integer payStatus) {
		// Null means no status came back, so the default error is shown instead.
		if (payStatus == null) {
			DialogUtil.showDefaultError();
			return;
		}
		
		// Status 0 shows nothing; any other code shows a toast asking the user to retry later.
		switch (payStatus) {
			case 0:
				break;
			default:
				DialogUtil.showToast("更新数据失败，请稍后重试！");
				break;
		}
		
	}
}

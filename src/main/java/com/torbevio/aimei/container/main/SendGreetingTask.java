/*
 * Background task that sends a greeting through MessageManager to the user FragmentRecommend
 * currently shows, then reports the outcome with a toast.
 */
package com.torbevio.aimei.container.main;

import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.user.MessageManager;

/**
 * Asynchronous task to send a greeting to the current user.
 */
class SendGreetingTask extends BaseAsyncTask<Void, Void, Integer> {
	final FragmentRecommend fragment;
	
	SendGreetingTask(FragmentRecommend fragment, Object runningTask) {
		super(runningTask);
		this.fragment = fragment;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		// currentUserId is read on the background thread when the task runs.
		return MessageManager.sendGreeting(fragment.currentUserId);
	}

	@Override
	protected void onPostExecute(Integer code) {
		// Null shows a network error. Any non-null code shows the "sent" toast.
		if (code == null) {
			DialogUtil.showNetworkError();
		} else {
			// The switch has only a default branch, so codes such as 0 and 1 produce the same
			// toast.
			switch (code) {
			default:
				DialogUtil.showToast("您的招呼已发送");
			}
		}
	}
}

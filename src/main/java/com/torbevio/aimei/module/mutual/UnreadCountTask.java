/*
 * Runs MessageManager.loadRecommendation in the background and returns its integer result; this
 * class defines no completion step of its own.
 */
package com.torbevio.aimei.module.mutual;

import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.net.user.MessageManager;

class UnreadCountTask extends BaseAsyncTask<Void, Void, Integer> {

	final MessageDeleteCallback owner;

	UnreadCountTask(MessageDeleteCallback owner, Object caller) {
		super(caller);
		this.owner = owner;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return MessageManager.loadRecommendation();
	}
}

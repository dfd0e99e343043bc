/*
 * Sends a prepared broadcast when run, so that it can be posted to a Handler with a delay.
 */
package com.torbevio.aimei.common.thirdparty;

import android.content.Context;
import android.content.Intent;

final class BroadcastRunnable implements Runnable {
	final Context context;
	final Intent intent;

	BroadcastRunnable(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
	}

	@Override public void run() {
		context.sendBroadcast(intent);
	}
}

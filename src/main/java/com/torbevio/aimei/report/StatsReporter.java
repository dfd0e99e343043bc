/*
 * Logs each reported message at debug level, then sends one Umeng MobclickAgent event whose name
 * ends in the message type, so counts split per type.
 */
package com.torbevio.aimei.report;

import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.common.util.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * Counts received messages that ask for a receipt in the analytics service.
 */
public class StatsReporter {

	private static final String TAG = StatsReporter.class.getSimpleName();

	public static void report(String uuid, int type, int userId, int friendId, String content) {
		Logger.d(TAG, "report uuid = " + uuid + ", type = " + type + ", from " + userId + " to "
				+ friendId);
		MobclickAgent.onEvent(LoveApplication.getInstance(), "message_received_" + type);
	}
}

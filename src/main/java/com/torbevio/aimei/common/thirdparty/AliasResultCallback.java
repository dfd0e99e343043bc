/*
 * Logs the outcome of a push alias registration: the result code, alias and tags the push SDK
 * reports back after setPushAlias.
 */
package com.torbevio.aimei.common.thirdparty;

import cn.jpush.android.api.TagAliasCallback;

import com.torbevio.aimei.common.util.Logger;

import java.util.Set;

final class AliasResultCallback implements TagAliasCallback {
	@Override public void gotResult(int result, String alias, Set tags) {
		Logger.d(JPushReceiver.TAG, "result = " + result);
		Logger.d(JPushReceiver.TAG, "alias = " + alias);
		Logger.d(JPushReceiver.TAG, "tags = " + tags);
	}
}

/*
 * Base for helpers that need the host activity to forward its activity results; the default hook
 * ignores them.
 */
package com.torbevio.aimei.common.thirdparty;

import android.content.Intent;

public abstract class ActivityResultHandler {
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 

	}
}

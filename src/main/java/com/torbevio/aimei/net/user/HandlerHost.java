/*
 * Mutable holder for one Handler, set and read from outside.
 */
package com.torbevio.aimei.net.user;

import android.os.Handler;

/**
 * Owner of the handler that HandlerNotifyThread posts to.
 */
class HandlerHost {

	Handler handler;
}

/*
 * A single callback with no arguments, which User.loadMorePhotos calls on the main thread.
 */
package com.torbevio.aimei.net.model;

/**
 * Called once requested data has arrived.
 */
public interface ReadyCallback {

	void onReady();
}

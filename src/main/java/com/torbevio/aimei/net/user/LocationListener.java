/*
 * Callback pair a waiting caller implements to receive one location result.
 */
package com.torbevio.aimei.net.user;

import com.torbevio.aimei.net.model.LocationInfo;

/**
 * Answer to LocationManager.requestLocation: a fix or a failure.
 */
public interface LocationListener {

	public void onLocated(LocationInfo location);

	public void onFailed();
}

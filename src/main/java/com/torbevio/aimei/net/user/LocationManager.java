/*
 * Singleton over the system location service that keeps the last fix in lastLocation. start()
 * seeds it from the newest cached fix of the enabled providers. requestLocation queues the
 * listener and asks every non-passive provider for updates on the main looper. The first
 * onLocationChanged stores the fix, unregisters from all providers and calls every queued listener
 * once. removeListener stops updates when the last listener leaves.
 */
package com.torbevio.aimei.net.user;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.model.LocationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The device position, from the system location service. start() takes the last known fix;
 * requestLocation asks for a fresh one and tells the listener once.
 */
public class LocationManager implements android.location.LocationListener {

	private static final String TAG = LocationManager.class.getSimpleName();
	private static LocationManager instance;
	/**
	 * NaN coordinates mark that there is no fix yet.
	 */
	private LocationInfo lastLocation = new LocationInfo(Double.NaN, Double.NaN);
	private boolean located;
	private final ArrayList<LocationListener> listeners = new ArrayList<LocationListener>();

	public static LocationManager getInstance() {
		if (instance == null)
			instance = new LocationManager();
		return instance;
	}

	private android.location.LocationManager getService() {
		return (android.location.LocationManager) LoveApplication.getInstance()
				.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Takes the newest last known fix of any provider, if there is one.
	 */
	public void start() {
		android.location.LocationManager service = getService();
		Location best = null;
		try {
			List<String> providers = service.getProviders(true);
			for (String provider : providers) {
				Location location = service.getLastKnownLocation(provider);
				// Fix times are compared so the freshest wins, e.g. a network fix from a minute
				// ago beats a GPS fix from an hour ago.
				if (location != null && (best == null || location.getTime() > best.getTime()))
					best = location;
			}
		} catch (SecurityException e) {
			Logger.logException(e);
		}
		if (best != null)
			setLocation(best);
	}

	public boolean isLocated() {
		return located;
	}

	/**
	 * Asks every enabled provider for one update; the first fix goes to all waiting listeners.
	 * Without an enabled provider (or permission) the listener fails at once.
	 */
	public void requestLocation(LocationListener listener) {
		android.location.LocationManager service = getService();
		List<String> providers = service.getProviders(true);
		// The passive provider is dropped because it only passes on fixes that other requests
		// produce.
		providers.remove(android.location.LocationManager.PASSIVE_PROVIDER);
		if (providers.isEmpty()) {
			listener.onFailed();
			return;
		}
		synchronized (listeners) {
			listeners.add(listener);
		}
		try {
			for (String provider : providers)
				service.requestLocationUpdates(provider, 0L, 0f, this, Looper.getMainLooper());
		} catch (SecurityException e) {
			Logger.logException(e);
			// The listener is taken out so it is not called twice, and updates stop if it was the
			// only one waiting.
			removeListener(listener);
			listener.onFailed();
		}
	}

	public void removeListener(LocationListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
			if (listeners.isEmpty())
				getService().removeUpdates(this);
		}
	}

	/**
	 * Never null; before any fix it is an invalid location.
	 */
	public LocationInfo getLastLocation() {
		return lastLocation;
	}

	private void setLocation(Location location) {
		lastLocation = new LocationInfo(location.getLongitude(), location.getLatitude());
		located = true;
		Logger.d(TAG, "location = " + location.getLongitude() + "," + location.getLatitude());
	}

	@Override
	public void onLocationChanged(Location location) {
		setLocation(location);
		ArrayList<LocationListener> waiting;
		synchronized (listeners) {
			// The queue is copied and cleared under the lock and the listeners run outside it, so
			// a callback may call requestLocation again without its new registration being
			// cleared.
			waiting = new ArrayList<LocationListener>(listeners);
			listeners.clear();
			getService().removeUpdates(this);
		}
		for (LocationListener listener : waiting)
			listener.onLocated(lastLocation);
	}
}

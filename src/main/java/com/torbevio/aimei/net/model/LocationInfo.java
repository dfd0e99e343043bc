/*
 * Holds a longitude/latitude pair and tells whether it is a usable position.
 */
package com.torbevio.aimei.net.model;

/**
 * A position; NaN coordinates mean unknown.
 */
public class LocationInfo {

	public double longitude;
	public double latitude;

	public LocationInfo(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public boolean isValid() {
		// For example, (116.4, 39.9) is valid, while (200, 10) fails the longitude range.
		return !Double.isNaN(longitude) && !Double.isNaN(latitude)
				&& Math.abs(longitude) <= 180 && Math.abs(latitude) <= 90;
	}
}

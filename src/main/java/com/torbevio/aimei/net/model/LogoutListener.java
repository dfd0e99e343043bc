/*
 * Three callbacks, which UserInfo.logout calls in the order declared.
 */
package com.torbevio.aimei.net.model;

/**
 * Hears the progress of UserInfo.logout().
 */
public interface LogoutListener {

	void onLogoutStart();

	void onLogoutFinish();

	void onLogoutResult(int code);
}

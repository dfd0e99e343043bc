/*
 * Lazily created singleton whose clear() first wipes the signed-in user record in MessageManager
 * and then empties the shared UserManager cache.
 */
package com.torbevio.aimei.net.user;

/**
 * Local side of signing out.
 */
public class SessionManager {

	private static SessionManager instance;

	public static SessionManager getInstance() {
		if (instance == null)
			instance = new SessionManager();
		return instance;
	}

	/**
	 * Drops the stored and the in-memory signed-in user, so the next start has no session.
	 */
	public void clear() {
		MessageManager.clearIndexMine();
		UserManager.getInstance().release();
	}
}

/*
 * Keeps one User object per id in a HashMap, and every map access holds the instance lock, so
 * lookups, inserts and clearing from different threads don't interleave. init must run before
 * getInstance, which returns null until then; a second init replaces the cache with an empty one.
 */
package com.torbevio.aimei.net.user;

import android.content.Context;

import com.torbevio.aimei.net.model.UserDetailResponse;
import com.torbevio.aimei.net.model.User;

import java.util.HashMap;

/**
 * In-memory cache of users by id, so every screen shares one object per user. The signed-in user
 * is registered too (MessageManager.getIndexMine/setIndexMine).
 */
public class UserManager {

	private static UserManager instance;
	private HashMap<Integer, User> users = new HashMap<Integer, User>();

	public static void init(Context context) {
		instance = new UserManager();
	}

	public static UserManager getInstance() {
		return instance;
	}

	public synchronized void putUser(User user) {
		users.put(Integer.valueOf(user.userId), user);
	}

	/**
	 * Never null: an unknown id gets a new user object holding only that id.
	 */
	public synchronized User getUser(int userId) {
		User user = users.get(Integer.valueOf(userId));
		if (user == null) {
			user = new User();
			user.userId = userId;
			users.put(Integer.valueOf(userId), user);
		}
		return user;
	}

	/**
	 * Fetches the user's detail from the server (background thread). Returns null without a
	 * usable reply.
	 */
	public UserDetailResponse requestDetail(int userId) {
		// Hands the fetcher the cached object from getUser, the same instance screens get for this
		// id, creating it first if the id is new.
		return new UserInfoFetcher(getUser(userId)).fetchUserDetail();
	}

	public synchronized void release() {
		users.clear();
	}
}

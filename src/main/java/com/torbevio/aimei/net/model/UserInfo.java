/*
 * Extends User with the session key, the notification switches, and the in-memory lists and
 * message maps of the signed-in user. load(), save() and clear() go through UserDao. copy() gives
 * a shallow clone for an edit screen, and differsFrom() tells whether the edit changed any plain
 * field. store() copies every public field of the edited copy back into the session user and then
 * saves it. logout() posts the session end on a new thread and reports back through LogoutListener
 * on the main thread.
 */
package com.torbevio.aimei.net.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torbevio.aimei.common.http.HttpRequester;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.data.model.ChatNotice;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.constant.Constants;
import com.torbevio.aimei.net.db.UserDao;
import com.torbevio.aimei.net.storage.Prefs;
import com.torbevio.aimei.net.user.MessageManager;
import com.torbevio.aimei.net.user.UserInfoFetcher;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user: the session, the own profile and the lists the app keeps for it.
 */
public class UserInfo extends User implements Cloneable {

	private static final String TAG = UserInfo.class.getSimpleName();

	public String sessionKey;
	public int basicMissionFlag;
	public int secretMissionFlag;
	/** Number of VIP users shown on the VIP screen; -1 hides the line. */
	public int vipCount = -1;
	/** The sound and vibration switches, as the settings store them. */
	public boolean soundEnabled = Prefs.getBoolean(Constants.VOICE_REMIND_KEY, true);
	public boolean vibrateEnabled = Prefs.getBoolean(Constants.SHOCK_REMIND_KEY, true);

	/**
	 * Conversations by message type, then by key: type 0 (chat) is keyed by the other user's id,
	 * every other type by the own user id. The chat map is always present.
	 */
	public HashMap mapMessagesList = new HashMap();
	public ArrayList<Feedback> feedbackList = new ArrayList<Feedback>();
	public ArrayList attentionList = new ArrayList();
	public ArrayList beAttentionList = new ArrayList();
	public ArrayList<Order> goldHistoryList = new ArrayList<Order>();
	public ArrayList<Order> vipHistoryList = new ArrayList<Order>();
	public ArrayList<VipPlan> vipPlanList = new ArrayList<VipPlan>();
	public ArrayList professReceivedList = new ArrayList();
	public ArrayList<User> newContacts = new ArrayList<User>();
	public ArrayList<ChatNotice> notices = new ArrayList<ChatNotice>();

	public UserInfo() {
		// The key is the Integer 0. Lookups must use an Integer, because a Long or String 0 is a
		// different HashMap key.
		mapMessagesList.put(0, new HashMap());
	}

	/**
	 * The stored user, or an empty one when nobody has signed in. The sound and vibration switches
	 * come from the settings.
	 */
	public static UserInfo load() {
		UserInfo user = new UserDao().load();
		if (user == null) {
			user = new UserInfo();
		}
		// The switches are read again after UserDao.load(), so the returned user carries the
		// current settings whatever the loaded object holds.
		user.soundEnabled = Prefs.getBoolean(Constants.VOICE_REMIND_KEY, true);
		user.vibrateEnabled = Prefs.getBoolean(Constants.SHOCK_REMIND_KEY, true);
		return user;
	}

	public static void save(UserInfo user) {
		new UserDao().save(user);
	}

	public static void clear() {
		new UserDao().clear();
	}

	/**
	 * A copy for editing: the plain fields are copied, the lists are shared.
	 */
	public UserInfo copy() {
		try {
			// Object.clone copies field by field, so the copy shares photoList, mapMessagesList
			// and every other list with this user. The class implements Cloneable, so the catch is
			// not reached.
			return (UserInfo) clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * True when any plain (number, switch or text) field differs from other's.
	 */
	public boolean differsFrom(UserInfo other) {
		try {
			// getFields returns the public fields of both UserInfo and User. The type test skips
			// lists and maps; primitives come back boxed and are compared with equals.
			for (Field field : UserInfo.class.getFields()) {
				Class type = field.getType();
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				if (type.isPrimitive() || type == String.class) {
					Object mine = field.get(this);
					Object theirs = field.get(other);
					if (mine == null ? theirs != null : !mine.equals(theirs)) {
						return true;
					}
				}
			}
		} catch (IllegalAccessException e) {
			// On an access error, the fields not yet compared count as equal and false is
			// returned.
			Logger.logException(e);
		}
		return false;
	}

	/**
	 * Takes the public fields of the saved copy into the session user, which the screens hold,
	 * and stores it.
	 */
	public static void store(UserInfo saved) {
		UserInfo session = MessageManager.getIndexMine();
		try {
			// Every public instance field is copied, including lists and maps as references, so
			// afterwards session and saved share them. session must not be null: Field.set on a
			// null instance throws NullPointerException, which is not caught here.
			for (Field field : UserInfo.class.getFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					field.set(session, field.get(saved));
				}
			}
		} catch (IllegalAccessException e) {
			Logger.logException(e);
		}
		save(session);
	}

	/**
	 * The label over the avatar: null once it is approved, otherwise the review state.
	 */
	public String getAvatarText() {
		// Example: headStatus 2 gives "审核未通过" whatever the URLs are. Status 0 with a pending
		// preHeadUrl gives "审核中". Status 1, or 0 with no pending URL, gives null.
		if (headStatus == 2) {
			return "审核未通过";
		}
		if (headStatus == 0 && !TextUtils.isEmpty(preHeadUrl)) {
			return "审核中";
		}
		return null;
	}

	/**
	 * Tells the server that this session ends, in the background. cb hears onLogoutStart() at
	 * once, then onLogoutFinish() and onLogoutResult(code) on the main thread; code is the
	 * server's result, or -1 when there was no usable reply.
	 */
	public void logout(final LogoutListener cb) {
		cb.onLogoutStart();
		final JSONObject json = new JSONObject();
		try {
			json.put("user_id", userId);
			json.put("session_key", sessionKey);
		} catch (JSONException e) {
			Logger.logException(e);
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				Logger.d(TAG, "logout, httpUrl = " + ApiConfig.LOGOUT_URL);
				String response = new HttpRequester().post(ApiConfig.LOGOUT_URL, json.toString());
				// Parsing happens on the worker thread; only the callbacks are posted to the main
				// looper.
				final Integer result = UserInfoFetcher.parseResult(response);
				handler.post(new Runnable() {
					@Override
					public void run() {
						cb.onLogoutFinish();
						// A null parse result is reported as -1.
						cb.onLogoutResult(result == null ? -1 : result.intValue());
					}
				});
			}
		}.start();
	}
}

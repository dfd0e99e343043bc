/*
 * Serializes UserInfo to JSON and back by reflection over its public fields. save replaces the row
 * for the user's id and refreshes saved_time. load reads the row with the newest saved_time, so
 * after several users have signed in it returns the one saved last.
 */
package com.torbevio.aimei.net.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.model.UserInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the signed-in user. Every public int, long, boolean, double and String field is kept as
 * one JSON text per user id; load() returns the user saved last.
 */
public class UserDao {

	private static final String TAG = UserDao.class.getSimpleName();

	public void save(UserInfo user) {
		JSONObject json = new JSONObject();
		try {
			// getFields includes inherited public fields; isStored keeps only the non-static int,
			// long, boolean, double and String ones.
			for (Field field : user.getClass().getFields()) {
				if (isStored(field)) {
					// A null String removes the key from the JSON, so load leaves that field at
					// its default.
					json.put(field.getName(), field.get(user));
				}
			}
		} catch (Exception e) {
			// An error stops the loop, but the row is still written with the fields put so far.
			Logger.logException(e);
		}
		ContentValues values = new ContentValues();
		values.put("user_id", user.userId);
		values.put("session_key", user.sessionKey);
		values.put("data", json.toString());
		values.put("saved_time", System.currentTimeMillis());
		SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
		// REPLACE on the user_id key overwrites any earlier save of the same user.
		db.insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Returns null when no user is stored.
	 */
	public UserInfo load() {
		SQLiteDatabase db = DatabaseHelper.getInstance().getReadableDatabase();
		Cursor cursor = db.query("user", new String[] { "data" }, null, null, null, null,
				"saved_time DESC", "1");
		String data = null;
		try {
			if (cursor.moveToFirst()) {
				data = cursor.getString(0);
			}
		} finally {
			cursor.close();
		}
		if (data == null) {
			return null;
		}
		UserInfo user = new UserInfo();
		try {
			JSONObject json = new JSONObject(data);
			for (Field field : UserInfo.class.getFields()) {
				// A key absent from the JSON leaves the field at the value that new UserInfo gives
				// it.
				if (isStored(field) && json.has(field.getName())) {
					Class type = field.getType();
					if (type == int.class) {
						field.setInt(user, json.getInt(field.getName()));
					} else if (type == long.class) {
						field.setLong(user, json.getLong(field.getName()));
					} else if (type == boolean.class) {
						field.setBoolean(user, json.getBoolean(field.getName()));
					} else if (type == double.class) {
						field.setDouble(user, json.getDouble(field.getName()));
					} else {
						field.set(user, json.getString(field.getName()));
					}
				}
			}
		} catch (JSONException e) {
			// A bad value stops the loop; the fields set so far are kept and the user is still
			// returned.
			Logger.logException(e);
		} catch (IllegalAccessException e) {
			Logger.logException(e);
		}
		Logger.d(TAG, "load user_id = " + user.userId);
		return user;
	}

	public void clear() {
		DatabaseHelper.getInstance().getWritableDatabase().delete("user", null, null);
	}

	private static boolean isStored(Field field) {
		Class type = field.getType();
		return !Modifier.isStatic(field.getModifiers())
				&& (type == int.class || type == long.class || type == boolean.class
						|| type == double.class || type == String.class);
	}
}

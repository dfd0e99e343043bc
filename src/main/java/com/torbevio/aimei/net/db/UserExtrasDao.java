/*
 * Writes a User's counters, voice intro, frozen status and follow status as one row of the
 * user_extras table.
 */
package com.torbevio.aimei.net.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.torbevio.aimei.net.model.User;

/**
 * Keeps the counters and voice intro of a user, one row per user id.
 */
public class UserExtrasDao {

	public void save(User user) {
		ContentValues values = new ContentValues();
		values.put("user_id", user.userId);
		values.put("gold", user.gold);
		values.put("glamour", user.glamour);
		values.put("glamour_shop", user.glamourShop);
		values.put("love_voice_url", user.loveVoiceUrl);
		values.put("love_voice_time", user.loveVoiceTime);
		values.put("love_voice_flag", user.loveVoiceFlag);
		values.put("frozen_status", user.frozenStatus);
		values.put("photo_count", user.photoCount);
		values.put("access_count", user.accessCount);
		values.put("follow_status", user.followStatus);
		// CONFLICT_REPLACE deletes any row that clashes on a unique key before it inserts this
		// one. A repeated save therefore rewrites every column, and null texts become NULL.
		DatabaseHelper.getInstance().getWritableDatabase()
				.insertWithOnConflict("user_extras", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}

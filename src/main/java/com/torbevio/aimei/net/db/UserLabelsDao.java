/*
 * Writes a User's private profile choices and access_permission as one row of user_labels. Each
 * column comes straight from the User field with the same meaning.
 */
package com.torbevio.aimei.net.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.torbevio.aimei.net.model.User;

/**
 * Keeps the private profile section (user_secret_info) of a user, one row per user id.
 */
public class UserLabelsDao {

	public void save(User user) {
		ContentValues values = new ContentValues();
		values.put("user_id", user.userId);
		values.put("premarital_sex_id", user.premaritalSexId);
		values.put("parents_id", user.parentsId);
		values.put("long_love", user.longLove);
		values.put("children_id", user.childrenId);
		values.put("marital_id", user.maritalId);
		values.put("family_id", user.familyId);
		values.put("worktime_id", user.worktimeId);
		values.put("religion_id", user.religionId);
		values.put("house_id", user.houseId);
		values.put("car_id", user.carId);
		values.put("lover_nature_id", user.loverNatureId);
		values.put("access_permission", user.accessPermission);
		// With CONFLICT_REPLACE, a save for a user who already has a row replaces that whole row
		// rather than failing. Every column is written on each call.
		DatabaseHelper.getInstance().getWritableDatabase()
				.insertWithOnConflict("user_labels", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}

/*
 * Writes a User's common profile section, including the avatar URLs, VIP state and contact texts,
 * as one row of user_profile.
 */
package com.torbevio.aimei.net.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.torbevio.aimei.net.model.User;

/**
 * Keeps the common profile section (user_commom_info) of a user, one row per user id.
 */
public class UserProfileDao {

	public void save(User user) {
		ContentValues values = new ContentValues();
		values.put("user_id", user.userId);
		values.put("nickname", user.nickname);
		values.put("sex", user.sex);
		values.put("age", user.age);
		// Only the birthday text is stored; User.birthdayTimestamp has no column in this table.
		values.put("birthday", user.birthday);
		values.put("height", user.height);
		values.put("province_id", user.provinceId);
		values.put("city_id", user.cityId);
		values.put("town_id", user.townId);
		values.put("personality", user.personality);
		values.put("head_url", user.headUrl);
		values.put("head_url_m", user.headUrlM);
		values.put("head_url_h", user.headUrlH);
		values.put("head_status", user.headStatus);
		values.put("vip", user.vip);
		values.put("vip_time", user.vipTime);
		values.put("login_time", user.loginTime);
		values.put("online", user.online);
		values.put("qq", user.qq);
		values.put("phone", user.phone);
		values.put("email", user.email);
		// CONFLICT_REPLACE turns a repeated save for the same user into a full overwrite of the
		// row. A null text field is stored as NULL rather than skipped.
		DatabaseHelper.getInstance().getWritableDatabase()
				.insertWithOnConflict("user_profile", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}

/*
 * Writes a User's basic profile choices, weight and free texts as one row of user_settings.
 */
package com.torbevio.aimei.net.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.torbevio.aimei.net.model.User;

/**
 * Keeps the basic profile section (user_basic_info) of a user, one row per user id.
 */
public class UserSettingsDao {

	public void save(User user) {
		ContentValues values = new ContentValues();
		values.put("user_id", user.userId);
		values.put("job_id", user.jobId);
		values.put("monthly_income_id", user.monthlyIncomeId);
		values.put("weight", user.weight);
		values.put("education_id", user.educationId);
		values.put("blood", user.blood);
		values.put("self_evaluation_id", user.selfEvaluationId);
		// interest is stored as the JSON array text it holds on User; it is not split into ids.
		values.put("interest", user.interest);
		values.put("exercise_id", user.exerciseId);
		values.put("smoking_id", user.smokingId);
		values.put("drinking_id", user.drinkingId);
		values.put("constellation_id", user.constellationId);
		values.put("body_shape_id", user.bodyShapeId);
		values.put("first_kiss_id", user.firstKissId);
		values.put("sensitive_part", user.sensitivePart);
		// With CONFLICT_REPLACE, a clash on a unique key removes the old row and inserts this one.
		// Saving twice leaves one row holding the latest values.
		DatabaseHelper.getInstance().getWritableDatabase()
				.insertWithOnConflict("user_settings", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}

/*
 * Singleton SQLiteOpenHelper over aimei.db, opened with the context from ContextHolder. onCreate
 * makes all seven tables when the file is first created. onUpgrade drops every table and recreates
 * them, so raising DB_VERSION discards all stored messages, orders and users. The user table and
 * every user_* table are keyed by user_id, which gives one row per user.
 */
package com.torbevio.aimei.net.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torbevio.aimei.net.manager.ContextHolder;

/**
 * The app's one SQLite database: chat messages, order history, the signed-in user and the
 * profiles of other users.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "aimei.db";
	/**
	 * Raising this value triggers onUpgrade on the next open, which wipes all data.
	 */
	private static final int DB_VERSION = 1;

	/**
	 * One helper for the whole process, so all callers share its database connection.
	 */
	private static DatabaseHelper instance;

	private DatabaseHelper() {
		// ContextHolder must hold a context before the first getInstance call.
		super(ContextHolder.getContext(), DB_NAME, null, DB_VERSION);
	}

	public static synchronized DatabaseHelper getInstance() {
		if (instance == null) {
			instance = new DatabaseHelper();
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is the local row key and is kept separate from msg_id.
		db.execSQL("CREATE TABLE message (id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER,"
				+ " user_id INTEGER, friend_id INTEGER, type INTEGER, content TEXT, time INTEGER,"
				+ " unread_status INTEGER, status INTEGER, paid INTEGER, extra TEXT, arg02 INTEGER,"
				+ " uuid TEXT, direction INTEGER)");
		// row_id is the local key, so id may repeat across rows.
		db.execSQL("CREATE TABLE orders (row_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER,"
				+ " user_id INTEGER, out_trade_no TEXT, subject TEXT, create_time INTEGER,"
				+ " status INTEGER, type INTEGER)");
		// One row per user_id; UserDao keeps the user as JSON in data and orders rows by
		// saved_time to find the latest.
		db.execSQL("CREATE TABLE user (user_id INTEGER PRIMARY KEY, session_key TEXT, data TEXT,"
				+ " saved_time INTEGER)");
		db.execSQL("CREATE TABLE user_profile (user_id INTEGER PRIMARY KEY, nickname TEXT, sex INTEGER,"
				+ " age TEXT, birthday TEXT, height INTEGER, province_id INTEGER, city_id INTEGER,"
				+ " town_id INTEGER, personality TEXT, head_url TEXT, head_url_m TEXT,"
				+ " head_url_h TEXT, head_status INTEGER, vip INTEGER, vip_time TEXT,"
				+ " login_time TEXT, online TEXT, qq TEXT, phone TEXT, email TEXT)");
		db.execSQL("CREATE TABLE user_settings (user_id INTEGER PRIMARY KEY, job_id INTEGER,"
				+ " monthly_income_id INTEGER, weight INTEGER, education_id INTEGER, blood TEXT,"
				+ " self_evaluation_id INTEGER, interest TEXT, exercise_id INTEGER, smoking_id INTEGER,"
				+ " drinking_id INTEGER, constellation_id INTEGER, body_shape_id INTEGER,"
				+ " first_kiss_id INTEGER, sensitive_part TEXT)");
		db.execSQL("CREATE TABLE user_labels (user_id INTEGER PRIMARY KEY, premarital_sex_id INTEGER,"
				+ " parents_id INTEGER, long_love INTEGER, children_id INTEGER, marital_id INTEGER,"
				+ " family_id INTEGER, worktime_id INTEGER, religion_id INTEGER, house_id INTEGER,"
				+ " car_id INTEGER, lover_nature_id INTEGER, access_permission INTEGER)");
		db.execSQL("CREATE TABLE user_extras (user_id INTEGER PRIMARY KEY, gold INTEGER,"
				+ " glamour INTEGER, glamour_shop INTEGER, love_voice_url TEXT, love_voice_time INTEGER,"
				+ " love_voice_flag TEXT, frozen_status TEXT, photo_count INTEGER, access_count INTEGER,"
				+ " follow_status INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The tables are dropped rather than migrated: any version change loses all rows before
		// onCreate rebuilds them.
		db.execSQL("DROP TABLE IF EXISTS message");
		db.execSQL("DROP TABLE IF EXISTS orders");
		db.execSQL("DROP TABLE IF EXISTS user");
		db.execSQL("DROP TABLE IF EXISTS user_profile");
		db.execSQL("DROP TABLE IF EXISTS user_settings");
		db.execSQL("DROP TABLE IF EXISTS user_labels");
		db.execSQL("DROP TABLE IF EXISTS user_extras");
		onCreate(db);
	}
}

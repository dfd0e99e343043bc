/*
 * String keys shared by photo JSON parsing and the reminder settings.
 */
package com.torbevio.aimei.net.constant;

/**
 * Shared keys: JSON keys of an album photo and the settings keys of the reminder switches.
 */
public class Constants {

	/** 1 while the viewer may praise the photo. */
	public static final String KEY_FLAG = "flag";
	/**
	 * JSON keys for a photo's comment count and praise count.
	 */
	public static final String KEY_COMMENT_COUNT = "comment_count";
	public static final String KEY_PRAISE_COUNT = "praise_count";

	public static final String SHOCK_REMIND_KEY = "shock_remind";
	public static final String VOICE_REMIND_KEY = "voice_remind";
}

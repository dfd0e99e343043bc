/*
 * Plain data holder: four public fields, with no methods or checks.
 */
package com.torbevio.aimei.data.model;

/**
 * A notice (gift message) shown in the session's notice list.
 */
public class ChatNotice {

	public int id;
	public int userId;
	public int unread;
	public String headUrl;
}

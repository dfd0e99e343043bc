/*
 * Data holder whose messages list starts empty rather than null, and whose counters start at zero.
 */
package com.torbevio.aimei.data.model;

import java.util.ArrayList;

/**
 * The messages of one chat, or of one notice type, in time order.
 */
public class Conversation {

	public ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
	public int unreadCount;
	public long lastTime;
}

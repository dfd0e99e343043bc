/*
 * Mutable record of one message, with public fields and no checks, so any code holding it can
 * change any value.
 */
package com.torbevio.aimei.data.model;

/**
 * One chat message or notice. userId is the sender and friendId the receiver.
 */
public class ChatMessage {

	/** Row id in the local database; 0 until saved. */
	public int id;
	/** Id given by the server. */
	public int msgId;
	public int userId;
	public int friendId;
	/** 0 chat, 1 gift, 2 profess, 3 new contact, 13/14 other notices, -1000 service account. */
	public int type;
	public String content;
	public long time;
	/** 1 while unread. */
	public int unreadStatus;
	/** 1 sent, 2 failed. */
	public int status;
	/** 0 locked (not paid), 1 paid. */
	public int paid;
	public String extra;
	public int arg02;
	public String uuid;
	public int direction;

	/**
	 * Leaves out unreadStatus, extra, arg02, uuid and direction, and puts content last, where an
	 * unset value prints as null.
	 */
	@Override
	public String toString() {
		return "ChatMessage{id=" + id + ", msgId=" + msgId + ", userId=" + userId + ", friendId="
				+ friendId + ", type=" + type + ", time=" + time + ", status=" + status + ", paid="
				+ paid + ", content=" + content + "}";
	}
}

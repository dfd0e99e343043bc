/*
 * SQLite access for stored messages. Each call opens the writable database through DatabaseHelper.
 * Reads go through the shared query helper, which maps every column onto a ChatMessage, and
 * toConversation groups such lists with an unread count and last time. Chat messages are type 0
 * and match by user pair; other types match by type and receiver only. Orders sort by time and
 * then id, so rows with equal times keep their insert order.
 */
package com.torbevio.aimei.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbevio.aimei.data.model.ChatMessage;
import com.torbevio.aimei.data.model.Conversation;
import com.torbevio.aimei.net.db.DatabaseHelper;

import java.util.ArrayList;

/**
 * Chat messages and notices kept in the local database (table "message"). userId is the sender
 * and friendId the receiver of each row.
 */
public class MessageDao {

	private static final String TABLE = "message";

	/**
	 * The database is fetched on every call rather than kept in a field.
	 */
	private SQLiteDatabase db() {
		return DatabaseHelper.getInstance().getWritableDatabase();
	}

	/**
	 * Inserts a message that has no row yet (id 0 or less) and updates the row of one that has.
	 * Returns the row id, which is also stored in message.id; -1 when the insert failed.
	 */
	public int saveMessage(ChatMessage message) {
		ContentValues values = new ContentValues();
		values.put("msg_id", message.msgId);
		values.put("user_id", message.userId);
		values.put("friend_id", message.friendId);
		values.put("type", message.type);
		values.put("content", message.content);
		values.put("time", message.time);
		values.put("unread_status", message.unreadStatus);
		values.put("status", message.status);
		values.put("paid", message.paid);
		values.put("extra", message.extra);
		values.put("arg02", message.arg02);
		values.put("uuid", message.uuid);
		values.put("direction", message.direction);
		// A message read back through query carries its row id, so saving it again updates the row
		// instead of adding a duplicate.
		if (message.id > 0) {
			db().update(TABLE, values, "id = ?", new String[] { String.valueOf(message.id) });
		} else {
			// insert returns a long row id, narrowed to int here; a failed insert stores -1 in
			// message.id, so a later save inserts again.
			message.id = (int) db().insert(TABLE, null, values);
		}
		return message.id;
	}

	/**
	 * The newest chat message between the two users, in either direction. With no stored message
	 * a new, unsaved one from userB to userA is returned.
	 */
	public ChatMessage findLastMessage(int userA, int userB) {
		// Both directions are matched, and limit "1" with time DESC, id DESC keeps the newest;
		// e.g. a row from A at time 5 and one from B at time 7 give B's row.
		ArrayList<ChatMessage> list = query(
				"type = 0 AND ((user_id = ? AND friend_id = ?) OR (user_id = ? AND friend_id = ?))",
				new String[] { String.valueOf(userA), String.valueOf(userB),
						String.valueOf(userB), String.valueOf(userA) }, "time DESC, id DESC", "1");
		if (list.isEmpty()) {
			ChatMessage message = new ChatMessage();
			message.userId = userB;
			message.friendId = userA;
			return message;
		}
		return list.get(0);
	}

	/**
	 * All chat messages between selfId and peerId, oldest first.
	 */
	public Conversation loadChatConversation(int selfId, int peerId) {
		// Same pair matching as findLastMessage, but ascending and without a limit.
		ArrayList<ChatMessage> list = query(
				"type = 0 AND ((user_id = ? AND friend_id = ?) OR (user_id = ? AND friend_id = ?))",
				new String[] { String.valueOf(selfId), String.valueOf(peerId),
						String.valueOf(peerId), String.valueOf(selfId) }, "time ASC, id ASC", null);
		return toConversation(list);
	}

	/**
	 * All messages of one type sent to selfId, oldest first.
	 */
	public Conversation loadConversation(int selfId, int type) {
		// Only friend_id is matched, so messages of this type that selfId sent are not included.
		ArrayList<ChatMessage> list = query("type = ? AND friend_id = ?",
				new String[] { String.valueOf(type), String.valueOf(selfId) }, "time ASC, id ASC", null);
		return toConversation(list);
	}

	/**
	 * The number of unread messages sent to selfId, all types together.
	 */
	public int getUnreadCount(int selfId) {
		// Counts all types, chat and notices alike; with no rows COUNT gives 0.
		Cursor cursor = db().rawQuery(
				"SELECT COUNT(*) FROM message WHERE friend_id = ? AND unread_status = 1",
				new String[] { String.valueOf(selfId) });
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * The other user of every chat of selfId, the most recent chat first.
	 */
	public ArrayList<Integer> findChatPeers(int selfId) {
		ArrayList<Integer> peers = new ArrayList<Integer>();
		// The CASE picks the other side of each row, so sent and received messages group under one
		// peer; e.g. for self 1, rows 1→2 at time 5 and 2→1 at time 9 give peer 2 with last 9.
		Cursor cursor = db().rawQuery(
				"SELECT CASE WHEN user_id = ? THEN friend_id ELSE user_id END AS peer, MAX(time) AS last"
						+ " FROM message WHERE type = 0 AND (user_id = ? OR friend_id = ?)"
						+ " GROUP BY peer ORDER BY last DESC",
				new String[] { String.valueOf(selfId), String.valueOf(selfId), String.valueOf(selfId) });
		try {
			while (cursor.moveToNext()) {
				peers.add(cursor.getInt(0));
			}
		} finally {
			cursor.close();
		}
		return peers;
	}

	public void delete(int id) {
		// Deletes by local row id, not by msg_id.
		db().delete(TABLE, "id = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * Deletes the messages of the given type between the two users, in both directions.
	 */
	public void deleteChatRecords(int peerId, int selfId, int type) {
		// The match covers both directions, so passing the two ids in swapped order removes the
		// same rows.
		db().delete(TABLE,
				"type = ? AND ((user_id = ? AND friend_id = ?) OR (user_id = ? AND friend_id = ?))",
				new String[] { String.valueOf(type), String.valueOf(peerId), String.valueOf(selfId),
						String.valueOf(selfId), String.valueOf(peerId) });
	}

	/**
	 * Deletes every message of one type sent to selfId.
	 */
	public void deleteSystemMessages(int selfId, int type) {
		// Messages of this type that selfId sent stay, since only friend_id is matched.
		db().delete(TABLE, "type = ? AND friend_id = ?",
				new String[] { String.valueOf(type), String.valueOf(selfId) });
	}

	private static Conversation toConversation(ArrayList<ChatMessage> list) {
		Conversation conversation = new Conversation();
		conversation.messages.addAll(list);
		// The list arrives in ascending time order, so lastTime ends as the newest time; an empty
		// list leaves it unchanged.
		for (ChatMessage message : list) {
			if (message.unreadStatus == 1) {
				conversation.unreadCount++;
			}
			conversation.lastTime = message.time;
		}
		return conversation;
	}

	private ArrayList<ChatMessage> query(String selection, String[] args, String orderBy,
			String limit) {
		ArrayList<ChatMessage> list = new ArrayList<ChatMessage>();
		// A null column list selects every column, and getColumnIndexOrThrow throws if one of the
		// named columns is missing.
		Cursor cursor = db().query(TABLE, null, selection, args, null, null, orderBy, limit);
		try {
			while (cursor.moveToNext()) {
				ChatMessage message = new ChatMessage();
				message.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
				message.msgId = cursor.getInt(cursor.getColumnIndexOrThrow("msg_id"));
				message.userId = cursor.getInt(cursor.getColumnIndexOrThrow("user_id"));
				message.friendId = cursor.getInt(cursor.getColumnIndexOrThrow("friend_id"));
				message.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
				message.content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
				message.time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
				message.unreadStatus = cursor.getInt(cursor.getColumnIndexOrThrow("unread_status"));
				message.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
				message.paid = cursor.getInt(cursor.getColumnIndexOrThrow("paid"));
				message.extra = cursor.getString(cursor.getColumnIndexOrThrow("extra"));
				message.arg02 = cursor.getInt(cursor.getColumnIndexOrThrow("arg02"));
				message.uuid = cursor.getString(cursor.getColumnIndexOrThrow("uuid"));
				message.direction = cursor.getInt(cursor.getColumnIndexOrThrow("direction"));
				list.add(message);
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}

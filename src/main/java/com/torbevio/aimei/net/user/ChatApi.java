/*
 * Posts one chat message together with the signed-in user's session key, and turns the reply into
 * a result code through UserInfoFetcher.parseResult.
 */
package com.torbevio.aimei.net.user;

import com.torbevio.aimei.common.http.HttpRequester;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.data.model.ChatMessage;
import com.torbevio.aimei.net.config.ApiConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends chat messages to the server.
 */
public class ChatApi {

	/**
	 * Runs on a background thread. Returns the server's result (0 sent, 8002 the receiver has
	 * blocked the sender) or null without a usable reply.
	 */
	public static Integer sendChat(ChatMessage message) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", message.userId);
			json.put("friend_id", message.friendId);
			json.put("content", message.content);
			json.put("type", message.type);
			// The session key comes from the session user, not from the message.
			json.put("session_key", MessageManager.getIndexMine().sessionKey);
		} catch (JSONException e) {
			Logger.logException(e);
		}
		Logger.d(MessageManager.TAG, "sendChat, httpUrl = " + ApiConfig.CHAT_SEND_URL);
		String response = new HttpRequester().post(ApiConfig.CHAT_SEND_URL, json.toString());
		return UserInfoFetcher.parseResult(response);
	}
}

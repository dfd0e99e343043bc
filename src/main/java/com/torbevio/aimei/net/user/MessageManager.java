/*
 * Keeps the logged-in user's profile in one static slot, mIndexMine, and uses it to build, send
 * and parse the app's account requests: messages, payments, order history, feedback, follows,
 * photos and profile data. Many public methods follow one path. A build*Request helper writes
 * user_id and other fields into a JSONObject. HttpRequester posts it to an ApiConfig URL on the
 * caller's thread. A parse* helper or UserInfoFetcher.parseResult then reads "result" and copies a
 * successful reply into mIndexMine, Prefs or OrderStats. Methods that read mIndexMine without
 * calling getIndexMine first need it loaded by an earlier getIndexMine or setIndexMine call.
 * Payment and conversation loading are handed to tasks started with execute instead of being done
 * inline.
 */
package com.torbevio.aimei.net.user;

import android.app.Activity;

import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.common.http.HttpRequester;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.util.StringUtil;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.data.db.MessageDao;
import com.torbevio.aimei.net.storage.OrderStats;
import com.torbevio.aimei.net.storage.Prefs;
import com.torbevio.aimei.data.model.ChatMessage;
import com.torbevio.aimei.net.model.CommentItem;
import com.torbevio.aimei.data.model.Conversation;
import com.torbevio.aimei.net.model.Feedback;
import com.torbevio.aimei.net.model.Order;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.model.User;
import com.torbevio.aimei.net.model.VipPlan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so mIndexMine and LOCK are one shared copy for all callers, whatever
 * thread they run on.
 */
public class MessageManager {

	/**
	 * Loads the stored user only on first use, or after release or clearIndexMine, and registers
	 * it with UserManager. Later calls return the same cached object.
	 */
	public static UserInfo getIndexMine() {
		// The null check and the load run under LOCK, the lock setIndexMine and release also take,
		// so two threads hitting the first call load and register only once.
		synchronized (LOCK) {
			if (mIndexMine == null) {
				mIndexMine = UserInfo.load();
				UserManager.getInstance().putUser(mIndexMine);
				Logger.d(TAG, (new StringBuilder()).append("initIndexMine = ")
						.append(mIndexMine.toString()).toString());
			}
		}
		// Logging the class name and identity hash shows whether different callers receive the
		// very same object.
		Logger.d(TAG, (new StringBuilder()).append("getIndexMine ")
				.append(mIndexMine.getClass().getName()).append("@")
				.append(Integer.toHexString(mIndexMine.hashCode())).toString());
		return mIndexMine;
	}

	/**
	 * Unlike release, this also wipes the stored copy through UserInfo.clear, so the next
	 * getIndexMine loads whatever UserInfo.load then finds.
	 */
	public static void clearIndexMine() {
		UserInfo.clear();
		mIndexMine = null;
	}

	/**
	 * Replaces the cached user, persists it and registers it with UserManager. The lazy load in
	 * getIndexMine cannot interleave with these steps.
	 */
	public static void setIndexMine(UserInfo userinfo) {
		// A null userinfo throws on this log call, before the cached user or storage is touched.
		Logger.d(TAG, (new StringBuilder())
				.append("setIndexMine = ")
				.append(userinfo.getClass().getName())
				.append("@")
				.append(Integer.toHexString(
						userinfo.hashCode()))
				.toString());
		// Assignment, save and registration sit in one locked block, so a waiting getIndexMine
		// sees the new user already set and skips its own load.
		synchronized (LOCK) {
			mIndexMine = userinfo;
			UserInfo.save(userinfo);
			UserManager.getInstance().putUser(mIndexMine);
		}
		Logger.d(TAG, (new StringBuilder())
				.append("setIndexMine = ")
				.append(mIndexMine.getClass().getName())
				.append("@")
				.append(Integer.toHexString(
						mIndexMine.hashCode()))
				.toString());
	}

	/**
	 * Returns the cached chat conversation with friendId, or loads it from MessageDao when it is
	 * absent or has no messages. The loaded one is cached back. When cb is non-null, a
	 * LoadConversationTask is also started. The value returned here does not wait for that task.
	 */
	private static Conversation getChatConversation(int friendId, PayCallback cb) {
		Conversation conversation;
		// Called only for its side effect of loading mIndexMine. The lines below read the static
		// field directly.
		getIndexMine();
		if (cb != null) {
			// The task is started before the synchronous lookup below and is not awaited, so cb
			// may fire before or after this method returns.
			new LoadConversationTask(friendId, cb).execute(Integer.valueOf(friendId));
		}
		Logger.d(TAG, (new StringBuilder())
				.append("mIndexMine.map_messages_list = ")
				.append(mIndexMine.mapMessagesList).toString());
		Logger.d(TAG,
				(new StringBuilder())
						.append("mIndexMine.map_messages_list.get(IndexMutual.TYPE_CHAT) = ")
						.append(mIndexMine.mapMessagesList.get(0)).toString());
		// Key 0 of mapMessagesList maps friend id to chat conversation. This path never creates
		// that inner map, unlike getConversation does for other types, so the type-0 map must
		// already exist.
		conversation = (Conversation) ((Map) mIndexMine.mapMessagesList.get(0))
				.get(Integer.valueOf(friendId));
		// An empty cached conversation is treated like a missing one, so a placeholder with no
		// messages is reloaded from MessageDao and replaced in the map.
		if (conversation == null || conversation.messages.size() == 0) {
			conversation = (new MessageDao()).loadChatConversation(mIndexMine.userId, friendId);
			((Map) mIndexMine.mapMessagesList.get(0)).put(Integer.valueOf(friendId),
					conversation);
		}
		return conversation;
	}

	/**
	 * Does not call getIndexMine, so mIndexMine must already be loaded. A null plan list is
	 * replaced with an empty one, so before any plans arrive this returns an empty list, not null.
	 */
	public static ArrayList getVipPlanList() {
		if (mIndexMine.vipPlanList == null)
			mIndexMine.vipPlanList = new ArrayList();
		// The result is a new list holding the same VipPlan objects. Adding to or removing from it
		// leaves mIndexMine.vipPlanList unchanged, but edits to a plan object show in both.
		ArrayList arraylist = new ArrayList();
		VipPlan vipplan;
		for (Iterator iterator = mIndexMine.vipPlanList.iterator(); iterator.hasNext(); arraylist
				.add(vipplan))
			vipplan = (VipPlan) iterator.next();

		return arraylist;
	}

	/**
	 * Makes sure mIndexMine is loaded. The LoadVipPlansTask is started only when cb is non-null.
	 */
	public static void loadVipPlans(Activity activity, PayCallback cb) {
		getIndexMine();
		if (cb != null) {
			new LoadVipPlansTask(activity, cb).execute(new Void[0]);
		}
	}

	/**
	 * Unlike loadVipPlans, the task is started even when cb is null.
	 */
	public static void alipay(Activity activity, int payId, int payType,
			PayCallback cb) {
		getIndexMine();
		new AlipayOrderTask(activity, activity, cb, payId, payType).execute(new Void[0]);
	}

	public static void yibaoPay(Activity activity, int payId, int payType,
			PayCallback cb) {
		// Same flow as alipay, with YibaoOrderTask instead. The task is started whether or not cb
		// is null.
		getIndexMine();
		new YibaoOrderTask(activity, activity, cb, payId, payType).execute(new Void[0]);
	}

	/**
	 * The four card strings are passed through unchanged to a PayOrderTask, which does the
	 * request.
	 */
	public static void cardPay(Activity activity, int payId, int payType,
			String cardAmount, String cardNumber, String cardPassword,
			String channelId, PayCallback cb) {
		getIndexMine();
		new PayOrderTask(activity, activity, cb,
				payId, payType, cardAmount, cardNumber, cardPassword, channelId).execute(new Void[0]);
	}

	/**
	 * type 0 selects the gold history URL and key; any other value selects the VIP history.
	 * page is the 1-based page, and each page holds up to 20 entries.
	 */
	public static ArrayList getHistoryList(int type, int page) {
		// Both buildHistoryRequest and parseHistoryList read mIndexMine, so it is loaded before
		// either runs.
		getIndexMine();
		String url = ApiConfig.VIP_HISTORY_URL;
		if (type == 0) // 0 == 金币
			url = ApiConfig.GOLD_HISTORY_URL;
		String data = buildHistoryRequest(page);
		Logger.d(TAG, (new StringBuilder()).append("getHistoryList, httpUrl = ")
				.append(url).append(";data = ").append(data).toString());
		// The post happens on the caller's thread, so this method belongs off the UI thread.
		String response = new HttpRequester().post(url, data);
		return parseHistoryList(response, type, page);
	}

	/**
	 * The body is user_id, page and a fixed number of 20. For example, page 3 asks the server for
	 * its third block of 20 entries.
	 */
	private static String buildHistoryRequest(int page) {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("user_id", mIndexMine.userId);
			jsonobject.put("page", page);
			jsonobject.put("number", 20);
		} catch (JSONException jsonexception) {
			Logger.logException(jsonexception);
		}
		return jsonobject.toString();
	}

	/**
	 * Returns null when "result" is non-zero or the JSON cannot be parsed. Otherwise it returns
	 * only this page's orders. Page 1 (page == 1) first empties the in-memory list and the
	 * OrderStats rows of this type, so later pages append to a fresh set. A page-1 reply with no
	 * array still wipes both and returns an empty list.
	 */
	private static ArrayList parseHistoryList(String response, int type,
			int page) {
		ArrayList orders;
		Logger.d(TAG, (new StringBuilder()).append("parseHistoryList, response = ")
				.append(response).toString());
		try {
			JSONObject jsonobject = new JSONObject(response);
			// optInt returns 0 for a missing "result", so a reply without that field takes the
			// success path.
			if (jsonobject.optInt("result") != 0)
				return null;
			// The key and the target list are switched together, so gold replies fill
			// goldHistoryList and VIP replies fill vipHistoryList.
			String key = "user_vip_history_list";
			if (type == 0) {
				// orders is the list held by mIndexMine itself, not a copy, so the adds below
				// change the cached history directly.
				orders = mIndexMine.goldHistoryList;
				key = "user_gold_history_list";
			} else {
				orders = mIndexMine.vipHistoryList;
			}
			JSONArray jsonarray = jsonobject.optJSONArray(key);
			OrderStats orderstats = new OrderStats();
			// The wipe happens before the array is read, so a page-1 reply drops the old history
			// even when it carries no entries.
			if (page == 1) {
				orders.clear();
				orderstats.deleteAll(type);
			}
			ArrayList arraylist = new ArrayList();
			if (jsonarray != null && jsonarray.length() > 0)
				for (int i = 0; i < jsonarray.length(); i++) {
					Order order = new Order();
					JSONObject item = jsonarray.getJSONObject(i);
					order.id = item.optInt("id");
					// The owner is taken from the logged-in user, not from the reply item.
					order.userId = getIndexMine().userId;
					order.outTradeNo = item.optString("out_trade_no");
					order.subject = item.optString("subject");
					order.createTime = item.optLong("create_time");
					order.status = item.optInt("status");
					// Tagging each order with type is what lets deleteAll(type) clear only
					// this kind on the next page-1 load.
					order.type = type;
					orders.add(order);
					// Each order goes to three places: the cached list, the OrderStats store and
					// the page result.
					orderstats.insert(order);
					arraylist.add(order);
				}

			return arraylist;
		} catch (JSONException jsonexception) {
			Logger.logException(jsonexception);
		}
		return null;

	}

	/**
	 * type 0 is the chat path and is the only one that uses friendId and cb. Every other type has
	 * one conversation for the user and ignores both.
	 */
	public static Conversation getConversation(int type, int friendId, PayCallback cb) {
		getIndexMine();
		if (type == 0) {
			return getChatConversation(friendId, cb);
		} else {
			// The inner map for a non-chat type is created on first use, so getUnreadCount and
			// getFirstUnreadType can later find this type.
			Map map = (Map) mIndexMine.mapMessagesList.get(type);
			if (map == null) {
				map = new HashMap();
				mIndexMine.mapMessagesList.put(
						type,
						map);
			}
			// For non-chat types the inner map is keyed by the user's own id, not a friend id,
			// which gives exactly one conversation per type.
			Conversation conversation = (Conversation) map
					.get(mIndexMine.userId);
			// Only a missing entry triggers a database load here. An empty conversation is kept as
			// it is, unlike the chat path.
			if (conversation == null) {
				conversation = (new MessageDao()).loadConversation(mIndexMine.userId,
						type);
				map.put(
						mIndexMine.userId,
						conversation);
			}
			return conversation;
		}
	}

	/**
	 * Adds up unreadCount over the conversations already cached for this type and does not query
	 * the database. The type's inner map must exist, or the cast and values call throw.
	 */
	public static int getUnreadCount(int type) {
		int count = 0;
		Iterator iterator = ((Map) mIndexMine.mapMessagesList.get(type)).values()
				.iterator();
		while (iterator.hasNext()) {
			Conversation conversation = (Conversation) iterator.next();
			count += conversation.unreadCount;
		}

		return count;
	}

	public static int getUnreadMessageCount() {
		// This count comes from MessageDao by user id, not from the in-memory conversations, so it
		// can differ from the sums of getUnreadCount.
		return new MessageDao().getUnreadCount(mIndexMine.userId);
	}

	/**
	 * The first message type with unread messages in the loaded conversations (0 = chat, any
	 * other = a notice type), or -1 when nothing is unread.
	 */
	public static int getFirstUnreadType() {
		getIndexMine();
		// Types are checked in the key order of mapMessagesList, so when several types have unread
		// messages, the one returned depends on that order.
		Iterator iterator = mIndexMine.mapMessagesList.keySet().iterator();
		while (iterator.hasNext()) {
			int type = ((Integer) iterator.next()).intValue();
			if (getUnreadCount(type) > 0)
				return type;
		}
		return -1;
	}

	/**
	 * Drops the in-memory user; the stored login stays, so the next getIndexMine() reloads it.
	 */
	public static void release() {
		synchronized (LOCK) {
			mIndexMine = null;
		}
	}

	public static ArrayList getFeedbackList() {
		// Does not call getIndexMine, so mIndexMine must already be loaded for
		// buildFeedbackListRequest and parseFeedbackList.
		String url = ApiConfig.FEEDBACK_LIST_URL;
		String data = buildFeedbackListRequest();
		Logger.d(TAG, (new StringBuilder()).append("httpUrl = ").append(url).toString());
		Logger.d(TAG, (new StringBuilder()).append("data = ").append(data).toString());
		String response = new HttpRequester().post(url, data);
		return parseFeedbackList(response);
	}

	private static String buildFeedbackListRequest() {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("user_id", mIndexMine.userId);
		} catch (JSONException jsonexception) {
			Logger.logException(jsonexception);
		}
		return jsonobject.toString();
	}

	private static ArrayList parseFeedbackList(String response) {
		try {
			JSONObject jsonobject = new JSONObject(response);
			if (jsonobject.optInt("result") == 0) {
				ArrayList arraylist = new ArrayList();
				JSONArray jsonarray = jsonobject
						.optJSONArray("user_feedback_list");
				// The server leaves the list out when there is no feedback.
				if (jsonarray == null)
					jsonarray = new JSONArray();
				// The cached feedback list is replaced with this reply's entries rather than added
				// to. A JSONException in the loop leaves it holding only the entries parsed before
				// the error.
				mIndexMine.feedbackList.clear();
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject item = jsonarray.getJSONObject(i);
					Feedback feedback = new Feedback();
					feedback.id = item.optInt("id");
					feedback.question = item.optString("feedback_question");
					feedback.answer = item.optString("feedback_answer");
					feedback.status = item.optInt("status");
					arraylist.add(feedback);
					mIndexMine.feedbackList.add(feedback);
				}

				// The raw array is cached in Prefs. When the server left the list out, an empty
				// array is written, which overwrites any earlier cache.
				Prefs.putString("user_feedback_list", jsonarray.toString());
				return arraylist;
			}
		} catch (JSONException jsonexception) {
			Logger.logException(jsonexception);
		}
		// null covers both a non-zero result and an unparsable reply.
		return null;
	}

	/**
	 * Only the server is changed. Nothing local is updated, and the status comes from
	 * UserInfoFetcher.parseResult.
	 */
	public static Integer submitFeedback(String question) {
		String url = ApiConfig.SUBMIT_FEEDBACK_URL;
		String data = buildSubmitFeedbackRequest(question);
		Logger.d(TAG, (new StringBuilder()).append("httpUrl = ").append(url).toString());
		String response = new HttpRequester().post(url, data);
		return UserInfoFetcher.parseResult(response);
	}

	private static String buildSubmitFeedbackRequest(String question) {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("user_id", mIndexMine.userId);
			jsonobject.put("feedback_question", question);
			// Feedback submission and photo deletion are the only builders here that add
			// session_key.
			jsonobject.put("session_key", mIndexMine.sessionKey);
		} catch (JSONException jsonexception) {
			Logger.logException(jsonexception);
		}
		return jsonobject.toString();
	}

	/**
	 * Sends the caller's user_id along with the reported user's id and returns the server status
	 * without changing local state.
	 */
	public static Integer reportUser(int userId) {
		String url = ApiConfig.REPORT_USER_URL;
		String data = buildReportUserRequest(userId);
		Logger.d(TAG, (new StringBuilder()).append("httpUrl = ").append(url).toString());
		Logger.d(TAG, (new StringBuilder()).append("data = ").append(data).toString());
		String response = new HttpRequester().post(url, data);
		return UserInfoFetcher.parseResult(response);
	}

	private static String buildReportUserRequest(int userId) {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("user_id", mIndexMine.userId);
			jsonobject.put("report_user_id", userId);
		} catch (JSONException jsonexception) {
			Logger.logException(jsonexception);
		}
		return jsonobject.toString();
	}

	/**
	 * Posts to MARK_FRIEND_URL with the fixed type 6. No local friend list is changed.
	 */
	public static Integer markFriend(int friendId) {
		String url = ApiConfig.MARK_FRIEND_URL;
		String data = buildMarkFriendRequest(friendId);
		Logger.d(TAG, (new StringBuilder()).append("httpUrl = ").append(url).toString());
		Logger.d(TAG, (new StringBuilder()).append("data = ").append(data).toString());
		String response = new HttpRequester().post(url, data);
		return UserInfoFetcher.parseResult(response);
	}

	private static String buildMarkFriendRequest(int friendId) {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("user_id", mIndexMine.userId);
			jsonobject.put("friend_id", friendId);
			jsonobject.put("type", 6);
		} catch (JSONException jsonexception) {
			Logger.logException(jsonexception);
		}
		return jsonobject.toString();
	}

	/**
	 * Records a fixed greeting locally first, adding it to the chat conversation and saving it
	 * through MessageDao, and only then sends the FriendRequest. The local copy stays even if the
	 * request fails.
	 */
	public static Integer sendGreeting(int friendId) {
		ChatMessage chatmessage = new ChatMessage();
		chatmessage.content = "勾搭一下，有空聊聊呗~";
		chatmessage.friendId = friendId;
		chatmessage.type = 0;
		// The sender id comes from the application session, not from mIndexMine.
		chatmessage.userId = LoveApplication.getInstance().getSession().userId;
		chatmessage.time = System.currentTimeMillis();
		chatmessage.status = 1;
		// A null callback means getConversation starts no LoadConversationTask and just returns
		// the cached or database conversation.
		getConversation(0, friendId, null).messages.add(chatmessage);
		(new MessageDao()).saveMessage(chatmessage);
		return new FriendRequest(friendId).request();
	}

	/**
	 * The type is passed through unchanged to FRIEND_TYPE_URL. follow and unfollow instead use
	 * FOLLOW_URL with type fixed by the builder.
	 */
	public static Integer setFriendType(int type, int friendId) {
		String url = ApiConfig.FRIEND_TYPE_URL;
		String data = buildFriendTypeRequest(type, friendId);
		Logger.d(TAG, (new StringBuilder()).append("httpUrl = ").append(url).toString());
		Logger.d(TAG, (new StringBuilder()).append("data = ").append(data).toString());
		String response = new HttpRequester().post(url, data);
		return UserInfoFetcher.parseResult(response);
	}

	private static String buildFriendTypeRequest(int type, int friendId) {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("user_id", mIndexMine.userId);
			jsonobject.put("friend_id", friendId);
			jsonobject.put("type", type);
		} catch (JSONException jsonexception) {
			Logger.logException(jsonexception);
		}
		return jsonobject.toString();
	}

	/**
	 * follow and unfollow post to the same FOLLOW_URL. Their requests differ only in "type": 0
	 * here and 1 in buildUnfollowRequest.
	 */
	public static Integer follow(int friendId) {
		String url = ApiConfig.FOLLOW_URL;
		String data = buildFollowRequest(friendId);
		Logger.d(TAG, (new StringBuilder()).append("httpUrl = ").append(url).toString());
		Logger.d(TAG, (new StringBuilder()).append("data = ").append(data).toString());
		String response = new HttpRequester().post(url, data);
		return UserInfoFetcher.parseResult(response);
	}

	private static String buildFollowRequest(int friendId) {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("user_id", mIndexMine.userId);
			jsonobject.put("friend_id", friendId);
			jsonobject.put("type", 0);
		} catch (JSONException jsonexception) {
			Logger.logException(jsonexception);
		}
		return jsonobject.toString();
	}

	public static Integer unfollow(int friendId) {
		String url = ApiConfig.FOLLOW_URL;
		String data = buildUnfollowRequest(friendId);
		Logger.d(TAG, (new StringBuilder()).append("httpUrl = ").append(url).toString());
		Logger.d(TAG, (new StringBuilder()).append("data = ").append(data).toString());
		String response = new HttpRequester().post(url, data);
		return UserInfoFetcher.parseResult(response);
	}

	private static String buildUnfollowRequest(int friendId) {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("user_id", mIndexMine.userId);
			jsonobject.put("friend_id", friendId);
			jsonobject.put("type", 1);
		} catch (JSONException jsonexception) {
			Logger.logException(jsonexception);
		}
		return jsonobject.toString();
	}

	/**
	 * This and getBeAttentionList share FOLLOW_LIST_URL. Their request bodies differ only in type,
	 * 0 here and 1 there, and each fills its own cached list.
	 */
	public static ArrayList getAttentionList(int page) {
		String url = ApiConfig.FOLLOW_LIST_URL;
		String data = buildAttentionListRequest(page);
		Logger.d(TAG, (new StringBuilder()).append("httpUrl = ").append(url).toString());
		Logger.d(TAG, (new StringBuilder()).append("data = ").append(data).toString());
		Logger.d(TAG, (new StringBuilder()).append("page = ").append(page).toString());
		String response = new HttpRequester().post(url, data);
		return parseFollowList(response, page);
	}

	private static String buildAttentionListRequest(int page) {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("user_id", mIndexMine.userId);
			jsonobject.put("type", 0);
			jsonobject.put("page", page);
			jsonobject.put("number", 20);
		} catch (JSONException jsonexception) {
			Logger.logException(jsonexception);
		}
		return jsonobject.toString();
	}

	private static ArrayList parseFollowList(String response, int page) {
		Logger.d(TAG, (new StringBuilder())
				.append("response = ")
				.append(response)
				.toString());
		// Starting from null means a non-zero result or an unparsable reply returns null.
		// parseFollowerList returns an empty list in those cases instead.
		ArrayList arraylist = null;
		try {
			JSONObject jsonobject = new JSONObject(response);
			if (jsonobject.optInt("result") == 0) {
				arraylist = new ArrayList();
				JSONArray jsonarray = jsonobject.optJSONArray("user_follow_list");
				// A success reply with no array returns an empty list before the page-1 clear, so
				// the cached attention list is kept.
				if(jsonarray==null) return arraylist;
				if (page == 1) {
					Logger.d(TAG, "mIndexMine.attention_list.clear()");
					mIndexMine.attentionList.clear();
					// Only page 1's raw array is written to Prefs. Later pages extend the
					// in-memory list but not the stored copy.
					Prefs.putString("attention_list", jsonarray.toString());
					Logger.d(
							TAG,
							(new StringBuilder())
									.append("mIndexMine.attention_list.size() = ")
									.append(mIndexMine.attentionList.size())
									.toString());
				}
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject item = jsonarray.getJSONObject(i);
					int id = item.optInt("user_id");
					// The fields are filled in place on the object UserManager returns for this
					// id, not on a fresh User.
					User userinfo = UserManager.getInstance().getUser(id);
					userinfo.userId = id;
					userinfo.nickname = item.optString("nickname");
					userinfo.age = item.optString("age");
					userinfo.height = item.optInt("height");
					userinfo.cityId = item.optInt("city_id");
					userinfo.personality = item.optString("personality");
					userinfo.headUrl = item.optString("head_url");
					userinfo.count = item.optString("count");
					userinfo.sex = item.optInt("sex");
					userinfo.vip = item.optInt("vip");
					// Later pages append to the list cleared on page 1, so the cached list holds
					// every page loaded since then.
					mIndexMine.attentionList.add(userinfo);
					arraylist.add(userinfo);
				}
				Logger.d(TAG,
						(new StringBuilder()).append("resulList.size() = ")
								.append(arraylist.size()).toString());
				return arraylist;
			}
		} catch (JSONException jsonexception) {
			// An error in the loop falls through to the final return, which hands back the users
			// parsed so far.
			Logger.logException(jsonexception);
		}
		return arraylist;
	}

	public static ArrayList getBeAttentionList(int page) {
		String url = ApiConfig.FOLLOW_LIST_URL;
		String data = buildBeAttentionListRequest(page);
		Logger.d(TAG, (new StringBuilder()).append("httpUrl = ").append(url).toString());
		Logger.d(TAG, (new StringBuilder()).append("data = ").append(data).toString());
		Logger.d(TAG, (new StringBuilder()).append("page = ").append(page).toString());
		String response = new HttpRequester().post(url, data);
		return parseFollowerList(response, page);
	}

	private static String buildBeAttentionListRequest(int page) {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("user_id", mIndexMine.userId);
			jsonobject.put("type", 1);
			jsonobject.put("page", page);
			jsonobject.put("number", 20);
		} catch (JSONException jsonexception) {
			Logger.logException(jsonexception);
		}
		return jsonobject.toString();
	}

	private static ArrayList parseFollowerList(String response,
			int page) {
		Logger.d(TAG, (new StringBuilder())
				.append("response = ")
				.append(response)
				.toString());
		// Created up front, so this parser never returns null. Failure and a non-zero result both
		// give an empty list.
		ArrayList arraylist = new ArrayList();
		try {
			JSONObject jsonobject = new JSONObject(response);
			if (jsonobject.optInt("result") == 0) {
				JSONArray jsonarray = jsonobject.optJSONArray("user_follow_list");
				if(jsonarray==null) return arraylist;
				if (page == 1) {
					Logger.d(TAG, "mIndexMine.be_attention_list.clear()");
					mIndexMine.beAttentionList.clear();
					Prefs.putString("be_attention_list", jsonarray.toString());
				}
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject item = jsonarray.getJSONObject(i);
					int id = item.optInt("user_id");
					User userinfo = UserManager.getInstance().getUser(id);
					userinfo.userId = id;
					userinfo.nickname = item.optString("nickname");
					userinfo.age = item.optString("age");
					userinfo.height = item.optInt("height");
					userinfo.cityId = item.optInt("city_id");
					userinfo.personality = item.optString("personality");
					userinfo.headUrl = item.optString("head_url");
					userinfo.count = item.optString("count");
					userinfo.sex = item.optInt("sex");
					userinfo.vip = item.optInt("vip");
					mIndexMine.beAttentionList.add(userinfo);
					arraylist.add(userinfo);
				}

				return arraylist;
			}
		} catch (JSONException jsonexception) {
			Logger.logException(jsonexception);
		}
		return arraylist;
	}

	/**
	 * Deletes one photo on the server by wrapping photoId in the "photo_ids" array.
	 * mIndexMine.photoList is not changed here, so the cached photos still include it until
	 * getUserPhotos reloads them.
	 */
	public static Integer deleteUserPhotos(int photoId) {
		String url = ApiConfig.DELETE_PHOTOS_URL;
		String data = buildDeleteUserPhotosRequest(photoId);
		Logger.d(TAG, (new StringBuilder()).append("deleteUserPhotos, httpUrl = ")
				.append(url).toString());
		String response = new HttpRequester().post(url, data);
		return UserInfoFetcher.parseResult(response);
	}

	private static String buildDeleteUserPhotosRequest(int photoId) {
		Logger.d(TAG, (new StringBuilder()).append("deleteUserPhotosRequest, photo_ids==")
				.append(photoId).toString());
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("user_id", mIndexMine.userId);
			jsonobject.put("session_key", mIndexMine.sessionKey);
			JSONArray jsonarray = new JSONArray();
			jsonarray.put(photoId);
			jsonobject.put("photo_ids", jsonarray);
		} catch (JSONException jsonexception) {
			Logger.logException(jsonexception);
		}
		return jsonobject.toString();
	}

	/**
	 * Uses the same USER_INFO_URL as getMatchSettings. Request type 0 here returns the profile
	 * fields that parseSelfInfo copies.
	 */
	public static Integer getSelfInfo() {
		String url = ApiConfig.USER_INFO_URL;
		String data = buildSelfInfoRequest();
		Logger.d(TAG, (new StringBuilder()).append("httpUrl = ").append(url).toString());
		Logger.d(TAG, (new StringBuilder()).append("data = ").append(data).toString());
		String response = new HttpRequester().post(url, data);
		return parseSelfInfo(response);
	}

	private static String buildSelfInfoRequest() {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("user_id", mIndexMine.userId);
			// Both ids are the logged-in user's own id, since this fetches the user's own profile.
			jsonobject.put("self_user_id", getIndexMine().userId);
			jsonobject.put("type", 0);
		} catch (JSONException jsonexception) {
			Logger.logException(jsonexception);
		}
		return jsonobject.toString();
	}

	private static Integer parseSelfInfo(String response) {
		Logger.d(TAG, (new StringBuilder())
				.append("response = ")
				.append(response)
				.toString());
		try {
			JSONObject jsonobject = new JSONObject(response);
			int result = jsonobject.optInt("result");
			// Fields absent from the reply are set to 0 or an empty string by optInt and
			// optString, so a partial reply overwrites earlier values.
			if (result == 0) {
				mIndexMine.sex = jsonobject.optInt("sex");
				mIndexMine.nickname = jsonobject.optString("nickname");
				mIndexMine.provinceId = jsonobject.optInt("province_id");
				mIndexMine.cityId = jsonobject.optInt("city_id");
				mIndexMine.townId = jsonobject.optInt("town_id");
				mIndexMine.age = jsonobject.optString("age");
				mIndexMine.birthday = jsonobject.optString("birthday");
				mIndexMine.height = jsonobject.optInt("height");
				mIndexMine.personality = jsonobject.optString("personality");
				mIndexMine.loveVoiceUrl = jsonobject.optString("love_voice_url");
				mIndexMine.loveVoiceTime = jsonobject.optInt("love_voice_time");
				mIndexMine.loveVoiceFlag = jsonobject.optString("love_voice_flag");
				mIndexMine.headUrlM = jsonobject.optString("head_url_m");
				mIndexMine.headUrl = jsonobject.optString("head_url");
				mIndexMine.preHeadUrlM = jsonobject.optString("pre_head_url_m");
				mIndexMine.preHeadUrl = jsonobject.optString("pre_head_url");
				mIndexMine.headStatus = jsonobject.optInt("head_status");
				mIndexMine.gold = jsonobject.optInt("gold");
				mIndexMine.glamour = jsonobject.optInt("glamour");
				mIndexMine.vip = jsonobject.optInt("vip");
				mIndexMine.online = jsonobject.optString("online");
				mIndexMine.frozenStatus = jsonobject.optString("frozen_status");
				mIndexMine.jobId = jsonobject.optInt("job_id");
				mIndexMine.monthlyIncomeId = jsonobject.optInt("monthly_income_id");
				mIndexMine.weight = jsonobject.optInt("weight");
				mIndexMine.educationId = jsonobject.optInt("education_id");
				mIndexMine.blood = jsonobject.optString("blood");
				mIndexMine.selfEvaluationId = jsonobject.optInt("self_evaluation_id");
				mIndexMine.interest = jsonobject.optString("interest");
				mIndexMine.exerciseId = jsonobject.optInt("exercise_id");
				mIndexMine.smokingId = jsonobject.optInt("smoking_id");
				mIndexMine.drinkingId = jsonobject.optInt("drinking_id");
				mIndexMine.constellationId = jsonobject.optInt("constellation_id");
				mIndexMine.loginTime = jsonobject.optString("login_time");
				mIndexMine.vipTime = jsonobject.optString("vip_time");
				// Saving after the copy makes the next UserInfo.load return the refreshed profile.
				UserInfo.save(mIndexMine);
				return result;
			}
		} catch (JSONException jsonexception) {
			Logger.logException(jsonexception);
		}
		// null means either a non-zero result or an unparsable reply, so callers cannot tell which
		// happened.
		return null;
	}

	/**
	 * Returns the status of SelfInfoRequest().request() and nothing else.
	 */
	public static Integer loadRecommendation() {
		return (new SelfInfoRequest()).request();
	}

	/**
	 * Reads back the raw array parseUserPhotos stores under "user_photo_list". It returns an empty
	 * list when nothing is cached, and only the items parsed so far on a JSON error.
	 */
	public static ArrayList getCachedPhotoList() {
		ArrayList arraylist = new ArrayList();
		try {
			String cached = Prefs.getString("user_photo_list", "");
			if (StringUtil.isEmpty(cached))
				return arraylist;
			JSONArray jsonarray = new JSONArray(cached);
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobject = jsonarray.getJSONObject(i);
				CommentItem commentitem = new CommentItem();
				commentitem.userId = jsonobject.optInt("user_id");
				commentitem.icon1 = jsonobject.optString("icon1");
				commentitem.id = jsonobject.optString("id");
				commentitem.icon2 = jsonobject.optString("icon2");
				commentitem.photo = jsonobject.optString("photo");
				commentitem.size = jsonobject.optString("size");
				commentitem.photoStatus = jsonobject.optString("photo_status");
				arraylist.add(commentitem);
			}

		} catch (JSONException jsonexception) {
			Logger.logException(jsonexception);
		}
		Logger.d("result", "true");
		return arraylist;
	}

	/**
	 * type is passed through unchanged into the request body.
	 */
	public static Integer getUserPhotos(int type) {
		String url = ApiConfig.USER_PHOTOS_URL;
		String data = buildUserPhotosRequest(type);
		Logger.d(TAG, (new StringBuilder()).append("httpUrl = ").append(url).toString());
		Logger.d(TAG, (new StringBuilder()).append("data = ").append(data).toString());
		String response = new HttpRequester().post(url, data);
		return parseUserPhotos(response);
	}

	private static String buildUserPhotosRequest(int type) {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("user_id", mIndexMine.userId);
			jsonobject.put("self_user_id", getIndexMine().userId);
			jsonobject.put("type", type);
		} catch (JSONException jsonexception) {
			Logger.logException(jsonexception);
		}
		return jsonobject.toString();
	}

	private static Integer parseUserPhotos(String response) {
		Logger.d(TAG, (new StringBuilder())
				.append("response = ")
				.append(response)
				.toString());
		try {
			JSONObject jsonobject = new JSONObject(response);
			int result = jsonobject.optInt("result");
			if (result == 0) {
				JSONArray jsonarray = jsonobject.optJSONArray("user_photo_list");
				// The server leaves the list out when there are no photos.
				if (jsonarray == null)
					jsonarray = new JSONArray();
				// The cached photo list is rebuilt from this reply, and photoCount is then set to
				// its size so the two agree.
				mIndexMine.photoList.clear();
				for (int j = 0; j < jsonarray.length(); j++) {
					CommentItem commentitem = new CommentItem();
					commentitem.userId = jsonarray.getJSONObject(j).optInt("user_id");
					commentitem.icon1 = jsonarray.getJSONObject(j).optString("icon1");
					commentitem.icon2 = jsonarray.getJSONObject(j).optString("icon2");
					commentitem.photo = jsonarray.getJSONObject(j).optString("photo");
					commentitem.photoStatus = jsonarray.getJSONObject(j).optString("photo_status");
					commentitem.id = jsonarray.getJSONObject(j).optString("id");
					mIndexMine.photoList.add(commentitem);
				}

				mIndexMine.photoCount = mIndexMine.photoList.size();
				// Writes the raw server array that getCachedPhotoList parses later without a
				// network call.
				Prefs.putString("user_photo_list", jsonarray.toString());
				return result;
			}
		} catch (JSONException jsonexception) {
			Logger.logException(jsonexception);
		}
		return null;
	}

	/**
	 * Same URL as getSelfInfo but with request type 2, and the reply is read as the user's match
	 * preferences.
	 */
	public static Integer getMatchSettings() {
		String url = ApiConfig.USER_INFO_URL;
		String data = buildMatchSettingsRequest();
		Logger.d(TAG, (new StringBuilder()).append("httpUrl = ").append(url).toString());
		Logger.d(TAG, (new StringBuilder()).append("data = ").append(data).toString());
		String response = new HttpRequester().post(url, data);
		return parseMatchSettings(response);
	}

	private static String buildMatchSettingsRequest() {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("user_id", mIndexMine.userId);
			jsonobject.put("type", 2);
		} catch (JSONException jsonexception) {
			Logger.logException(jsonexception);
		}
		return jsonobject.toString();
	}

	private static Integer parseMatchSettings(String response) {
		try {
			JSONObject jsonobject = new JSONObject(response);
			int result = jsonobject.optInt("result");
			if (result == 0) {
				// These range and id fields default to -1 when absent, unlike head_flag and sex
				// below, which default to 0.
				mIndexMine.mateAgeLow = jsonobject.optInt("age_low", -1);
				mIndexMine.mateAgeUp = jsonobject.optInt("age_up", -1);
				mIndexMine.mateProvinceId = jsonobject.optInt("province_id", -1);
				mIndexMine.mateCityId = jsonobject.optInt("city_id", -1);
				mIndexMine.mateTownId = jsonobject.optInt("town_id", -1);
				mIndexMine.mateHeightLow = jsonobject.optInt("height_low", -1);
				mIndexMine.mateHeightUp = jsonobject.optInt("height_up", -1);
				mIndexMine.mateMaritalId = jsonobject.optInt("marital_id", -1);
				mIndexMine.mateMonthlyIncomeId = jsonobject.optInt("monthly_income_id", -1);
				mIndexMine.mateEducationId = jsonobject.optInt("education_id", -1);
				mIndexMine.mateHeadFlag = jsonobject.optInt("head_flag");
				mIndexMine.mateSex = jsonobject.optInt("sex");
				// The preferences are saved only on a zero result, and only into mIndexMine.
				UserInfo.save(mIndexMine);
				return result;
			}
		} catch (JSONException jsonexception) {
			Logger.logException(jsonexception);
		}
		return null;
	}

	/**
	 * Persists myinfo only when the server returns 0. myinfo is saved as passed and is not put
	 * into the cached mIndexMine slot here.
	 */
	public static Integer updateUserMateInfo(UserInfo myinfo) {
		Logger.d(TAG, "择偶信息上传中......");
		String url = ApiConfig.UPDATE_MATE_INFO_URL;
		String data = buildUpdateUserMateInfoRequest(myinfo);
		Logger.d(TAG, (new StringBuilder()).append("updateUserMateInfo, httpUrl = ")
				.append(url).toString());
		Logger.d(TAG, (new StringBuilder()).append("updateUserMateInfo, data = ")
				.append(data).toString());
		String response = new HttpRequester().post(url, data);
		Integer result = UserInfoFetcher.parseResult(response);
		// A null result skips both the save and the log, and null is returned to the caller.
		if (result != null) {
			if (result.intValue() == 0)
				UserInfo.save(myinfo);
			Logger.d(TAG, (new StringBuilder()).append("result = ").append(result)
					.toString());
		}
		return result;
	}

	private static String buildUpdateUserMateInfoRequest(UserInfo myinfo) {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("user_id", myinfo.userId);
			jsonobject.put("age_low", myinfo.mateAgeLow);
			jsonobject.put("age_up", myinfo.mateAgeUp);
			jsonobject.put("province_id", myinfo.mateProvinceId);
			jsonobject.put("city_id", myinfo.mateCityId);
			jsonobject.put("town_id", myinfo.mateTownId);
			jsonobject.put("height_low", myinfo.mateHeightLow);
			jsonobject.put("height_up", myinfo.mateHeightUp);
			jsonobject.put("monthly_income_id", myinfo.mateMonthlyIncomeId);
			jsonobject.put("education_id", myinfo.mateEducationId);
		} catch (JSONException jsonexception) {
			Logger.logException(jsonexception);
		}
		return jsonobject.toString();
	}

	/**
	 * On success, gold, age and the two mission flags are read from the same response and written
	 * into myinfo before it is saved, so server-computed values override the local ones.
	 */
	public static Integer updateUserAllInfo(UserInfo myinfo) {
		Logger.d(TAG, "updateUserAllInfo");
		String url = ApiConfig.UPDATE_ALL_INFO_URL;
		String data = buildUpdateUserAllInfoRequest(myinfo);
		Logger.d(TAG, (new StringBuilder()).append("updateUserAllInfo, httpUrl = ")
				.append(url).toString());
		Logger.d(TAG, (new StringBuilder()).append("updateUserAllInfo, data = ")
				.append(data).toString());
		String response = new HttpRequester().post(url, data);
		Integer result = UserInfoFetcher.parseResult(response);
		if (result != null) {
			if (result.intValue() == 0) {
				try {
					JSONObject jsonobject = new JSONObject(response);
					myinfo.gold = jsonobject.optInt("gold");
					myinfo.age = jsonobject.optString("age");
					myinfo.basicMissionFlag = jsonobject.optInt("basic_mission_flag");
					myinfo.secretMissionFlag = jsonobject.optInt("secret_mission_flag");
				} catch (JSONException jsonexception) {
					Logger.logException(jsonexception);
				}
				UserInfo.save(myinfo);
				UserInfoFetcher.persistAllProfiles(myinfo);
			}
			Logger.d(TAG, (new StringBuilder()).append("result = ").append(result)
					.toString());
		}
		return result;
	}

	/**
	 * birthday is sent but age is not. The server's age comes back in the update response and is
	 * copied into myinfo.
	 */
	private static String buildUpdateUserAllInfoRequest(UserInfo myinfo) {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("user_id", myinfo.userId);
			jsonobject.put("nickname", myinfo.nickname);
			jsonobject.put("province_id", myinfo.provinceId);
			jsonobject.put("city_id", myinfo.cityId);
			jsonobject.put("town_id", myinfo.townId);
			jsonobject.put("birthday", myinfo.birthday);
			jsonobject.put("height", myinfo.height);
			jsonobject.put("job_id", myinfo.jobId);
			jsonobject.put("monthly_income_id", myinfo.monthlyIncomeId);
			jsonobject.put("weight", myinfo.weight);
			jsonobject.put("education_id", myinfo.educationId);
			jsonobject.put("blood", myinfo.blood);
			jsonobject.put("self_evaluation_id", myinfo.selfEvaluationId);
			jsonobject.put("interest", myinfo.interest);
			jsonobject.put("exercise_id", myinfo.exerciseId);
			jsonobject.put("smoking_id", myinfo.smokingId);
			jsonobject.put("drinking_id", myinfo.drinkingId);
			jsonobject.put("personality", myinfo.personality);
			jsonobject.put("constellation_id", myinfo.constellationId);
		} catch (JSONException jsonexception) {
			Logger.logException(jsonexception);
		}
		return jsonobject.toString();
	}

	static final String TAG = MessageManager.class.getSimpleName();
	/**
	 * Package-visible and null until getIndexMine or setIndexMine runs, and again after release or
	 * clearIndexMine.
	 */
	static UserInfo mIndexMine = null;
	/**
	 * Guards the lazy load in getIndexMine and the swaps in setIndexMine and release.
	 * clearIndexMine sets the field without it.
	 */
	private static Object LOCK = new Object();
}

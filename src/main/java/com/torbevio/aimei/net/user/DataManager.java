/*
 * Fetches user lists from the server as paged JSON posts built by buildPageRequest. parseUserArray
 * checks each reply, and parseUser turns each row into a User by updating UserManager's shared
 * object. parseUserList appends each page to a cache list and clears it on page 1. So userCache
 * and locationUserCache hold every page loaded since the last page 1, while search and black-list
 * results go to throwaway lists.
 */
package com.torbevio.aimei.net.user;

import android.content.Context;

import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.common.http.HttpRequester;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.model.LocationInfo;
import com.torbevio.aimei.net.model.RecommendUser;
import com.torbevio.aimei.net.model.SearchCondition;
import com.torbevio.aimei.net.model.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server-side user lists (recommended, newest, nearby, search results, black list); the newest and
 * nearby lists keep the pages loaded so far. One instance, held by LoveApplication. The load
 * methods run on a background thread.
 */
public class DataManager {

	static final String TAG = DataManager.class.getSimpleName();
	/**
	 * Raw list of User objects filled by loadUsers; getUserCache hands out this live list itself.
	 */
	private ArrayList userCache = new ArrayList();
	/**
	 * Holds the same kind of entries, filled by loadLocationUsers.
	 */
	private ArrayList locationUserCache = new ArrayList();

	public static DataManager getInstance(Context context) {
		return ((LoveApplication) context.getApplicationContext()).getDataManager();
	}

	public ArrayList getUserCache() {
		return userCache;
	}

	public ArrayList getLocationUserCache() {
		return locationUserCache;
	}

	/**
	 * Recommended users, null without a usable reply. displayValue is the picture to show.
	 */
	public ArrayList getRecommendList() {
		JSONObject json = buildPageRequest(1);
		String response = new HttpRequester().post(ApiConfig.RECOMMEND_URL, json.toString());
		try {
			JSONArray array = parseUserArray(response, "user_list");
			if (array == null)
				return null;
			ArrayList list = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				// Called for its side effect: it refreshes the shared User in UserManager, while
				// the returned list holds RecommendUser entries.
				parseUser(item);
				RecommendUser user = new RecommendUser();
				user.userId = item.optInt("user_id");
				user.displayValue = item.optString("head_url");
				// 0 means the signed-in user already follows this user
				user.attentionState = item.optInt("follow_status") == 1 ? 0 : 1;
				list.add(user);
			}
			return list;
		} catch (JSONException e) {
			Logger.logException(e);
		}
		return null;
	}

	/**
	 * One page (1-based) of the newest users; page 1 restarts the cached list.
	 */
	public ArrayList loadUsers(int page) {
		JSONObject json = buildPageRequest(page);
		// The newest-users list is posted to NEARBY_URL; the location-based list uses
		// LOCATION_USERS_URL.
		String response = new HttpRequester().post(ApiConfig.NEARBY_URL, json.toString());
		return parseUserList(response, "user_list", page, userCache);
	}

	/**
	 * One page of the users nearest to location; an unknown location sends no coordinates.
	 */
	public ArrayList loadLocationUsers(LocationInfo location, int page) {
		JSONObject json = buildPageRequest(page);
		try {
			// Coordinates are added only for a non-null, valid location; otherwise the body
			// carries the paging fields alone.
			if (location != null && location.isValid()) {
				json.put("longitude", location.longitude);
				json.put("latitude", location.latitude);
			}
		} catch (JSONException e) {
			Logger.logException(e);
		}
		String response = new HttpRequester().post(ApiConfig.LOCATION_USERS_URL, json.toString());
		return parseUserList(response, "user_list", page, locationUserCache);
	}

	/**
	 * One page of the users matching cond (-1 or "" = any).
	 */
	public ArrayList searchUsers(SearchCondition cond, int page) {
		JSONObject json = buildPageRequest(page);
		try {
			json.put("sex", cond.sex);
			json.put("age_low", cond.ageLow);
			json.put("age_up", cond.ageUp);
			json.put("province_id", cond.provinceId);
			json.put("city_id", cond.cityId);
			json.put("height_low", cond.heightLow);
			json.put("height_up", cond.heightUp);
			json.put("nickname", cond.nickname);
		} catch (JSONException e) {
			Logger.logException(e);
		}
		String response = new HttpRequester().post(ApiConfig.SEARCH_URL, json.toString());
		// A fresh list on each call, so search results never accumulate across pages.
		return parseUserList(response, "user_list", page, new ArrayList());
	}

	/**
	 * One page of the users on the own black list.
	 */
	public ArrayList loadBlackUsers(int page) {
		JSONObject json = buildPageRequest(page);
		String response = new HttpRequester().post(ApiConfig.BLACK_LIST_URL, json.toString());
		return parseUserList(response, "user_black_list", page, new ArrayList());
	}

	/**
	 * Takes friendId off the black list; the result code, or null without a usable reply.
	 */
	public Integer removeBlack(int friendId) {
		JSONObject json = new JSONObject();
		try {
			// Unlike the list calls, this body carries no page fields.
			json.put("user_id", MessageManager.getIndexMine().userId);
			json.put("friend_id", friendId);
			json.put("type", 1);
		} catch (JSONException e) {
			Logger.logException(e);
		}
		return UserInfoFetcher.parseResult(new HttpRequester().post(ApiConfig.BLACK_URL, json.toString()));
	}

	private JSONObject buildPageRequest(int page) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", MessageManager.getIndexMine().userId);
			json.put("page", page);
			// The page size sent with every list request is fixed at 20.
			json.put("number", 20);
		} catch (JSONException e) {
			Logger.logException(e);
		}
		return json;
	}

	/**
	 * The reply's array under key, or null when the reply is missing or its result is not 0.
	 */
	private JSONArray parseUserArray(String response, String key) throws JSONException {
		Logger.d(TAG, "response = " + response);
		if (response == null || response.length() == 0)
			return null;
		JSONObject json = new JSONObject(response);
		// A missing result reads as 0 and passes; any nonzero code gives null, the same as no
		// reply.
		if (json.optInt("result") != 0)
			return null;
		JSONArray array = json.optJSONArray(key);
		// A successful reply without the key yields an empty array, so callers see an empty list
		// rather than null.
		return array == null ? new JSONArray() : array;
	}

	private ArrayList parseUserList(String response, String key, int page, ArrayList cache) {
		try {
			JSONArray array = parseUserArray(response, key);
			if (array == null)
				return null;
			// Clearing happens only after a successful reply, so a failed page-1 reload keeps the
			// old cache.
			if (page == 1)
				cache.clear();
			ArrayList list = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				list.add(parseUser(array.getJSONObject(i)));
			}
			// The page's users are appended to the cache and also returned on their own.
			cache.addAll(list);
			return list;
		} catch (JSONException e) {
			Logger.logException(e);
		}
		return null;
	}

	/**
	 * Stores the user row item in the UserManager's cached user and returns that user.
	 */
	private User parseUser(JSONObject item) {
		// Fields absent from the row overwrite the cached values with the defaults of optString
		// and optInt.
		User user = UserManager.getInstance().getUser(item.optInt("user_id"));
		user.nickname = item.optString("nickname");
		user.age = item.optString("age");
		user.height = item.optInt("height");
		user.cityId = item.optInt("city_id");
		user.personality = item.optString("personality");
		user.headUrl = item.optString("head_url");
		user.sex = item.optInt("sex");
		user.vip = item.optInt("vip");
		return user;
	}
}

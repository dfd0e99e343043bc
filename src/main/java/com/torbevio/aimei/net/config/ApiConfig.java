/*
 * Holds every server endpoint as a mutable static String built from AppConfig.serverUrl, along
 * with fixed cache keys. The static block fills the URLs when the class first loads. Calling init
 * later rebuilds all of them from the current serverUrl. Callers read the fields directly at
 * request time, so a request sees a new address only after init has run.
 */
package com.torbevio.aimei.net.config;

import com.torbevio.aimei.AppConfig;

/**
 * Server URLs and list cache keys. Every URL is AppConfig.serverUrl plus a path; init() rebuilds
 * them, so a changed server address takes effect after init().
 */
public class ApiConfig {

	/**
	 * Keys under which the friend, nearby and location user lists are cached.
	 */
	public static final String KEY_FRIEND_USERS = "friend_users";
	public static final String KEY_NEARBY_USERS = "nearby_users";
	public static final String KEY_LOCATION_USERS = "location_users";

	/**
	 * Not final, so that init can reassign them.
	 */
	public static String USER_INFO_URL;
	public static String SELF_INFO_URL;
	public static String UPDATE_ALL_INFO_URL;
	public static String UPDATE_MATE_INFO_URL;
	public static String USER_PHOTOS_URL;
	public static String USER_DETAIL_URL;
	public static String FOLLOW_LIST_URL;
	public static String FOLLOW_URL;
	public static String FRIEND_URL;
	public static String FRIEND_TYPE_URL;
	public static String MARK_FRIEND_URL;
	public static String REPORT_USER_URL;
	public static String FEEDBACK_LIST_URL;
	public static String SUBMIT_FEEDBACK_URL;
	public static String DELETE_PHOTOS_URL;
	public static String GOLD_HISTORY_URL;
	public static String VIP_HISTORY_URL;
	public static String PAY_ORDER_URL;
	public static String LOGIN_URL;
	public static String LOGOUT_URL;
	public static String VIP_PLAN_URL;
	public static String ALIPAY_ORDER_URL;
	public static String YIBAO_ORDER_URL;
	public static String CHAT_SEND_URL;
	public static String PRAISE_URL;
	public static String COMMENT_LIST_URL;
	public static String COMMENT_URL;
	public static String PHOTO_UPLOAD_URL;
	public static String PORTRAIT_URL;
	public static String RECOMMEND_URL;
	public static String NEARBY_URL;
	public static String LOCATION_USERS_URL;
	public static String SEARCH_URL;
	public static String BLACK_LIST_URL;
	public static String BLACK_URL;

	static {
		// The fields are filled at class load, so none of them is null even before any explicit
		// init call.
		init();
	}

	/**
	 * Reads serverUrl once into base, so all URLs built by one call share one address.
	 */
	public static void init() {
		// Paths are appended with no separator, so serverUrl must end with "/": a base ending in
		// "/api/" gives ".../api/user/info", while "/api" would give ".../apiuser/info".
		String base = AppConfig.serverUrl;
		USER_INFO_URL = base + "user/info";
		SELF_INFO_URL = base + "user/self";
		UPDATE_ALL_INFO_URL = base + "user/update_all";
		UPDATE_MATE_INFO_URL = base + "user/update_mate";
		USER_PHOTOS_URL = base + "photo/list";
		USER_DETAIL_URL = base + "user/detail";
		FOLLOW_LIST_URL = base + "follow/list";
		FOLLOW_URL = base + "follow/set";
		FRIEND_URL = base + "friend/greet";
		FRIEND_TYPE_URL = base + "friend/type";
		MARK_FRIEND_URL = base + "friend/mark";
		REPORT_USER_URL = base + "user/report";
		FEEDBACK_LIST_URL = base + "feedback/list";
		SUBMIT_FEEDBACK_URL = base + "feedback/submit";
		DELETE_PHOTOS_URL = base + "photo/delete";
		GOLD_HISTORY_URL = base + "order/gold_history";
		VIP_HISTORY_URL = base + "order/vip_history";
		PAY_ORDER_URL = base + "pay/card";
		LOGIN_URL = base + "user/login";
		LOGOUT_URL = base + "user/logout";
		VIP_PLAN_URL = base + "vip/plans";
		ALIPAY_ORDER_URL = base + "pay/alipay";
		YIBAO_ORDER_URL = base + "pay/yibao";
		CHAT_SEND_URL = base + "chat/send";
		PRAISE_URL = base + "photo/praise";
		COMMENT_LIST_URL = base + "photo/comments";
		COMMENT_URL = base + "photo/comment";
		PHOTO_UPLOAD_URL = base + "photo/upload";
		PORTRAIT_URL = base + "user/portrait";
		RECOMMEND_URL = base + "user/recommend";
		NEARBY_URL = base + "user/nearby";
		LOCATION_USERS_URL = base + "user/location";
		SEARCH_URL = base + "user/search";
		BLACK_LIST_URL = base + "black/list";
		BLACK_URL = base + "black/set";
	}
}

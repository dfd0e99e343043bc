/*
 * Supplies the data for the attention list. Cached rows are the session user's attentionList,
 * later pages come from MessageManager.getAttentionList, and rows are bound by
 * AttentionUserAdapter.
 */
package com.torbevio.aimei.module.friend;

import android.content.Context;

import com.torbevio.aimei.common.util.AdapterConfig;
import com.torbevio.aimei.common.util.BaseListAdapter;
import com.torbevio.aimei.common.util.PagedLoader;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.user.MessageManager;

import java.util.ArrayList;

public class AttentionListLoader extends PagedLoader {

	final ActivityAttention activity;
	private Context context;
	/**
	 * Holds the list most recently returned by loadCache.
	 */
	private ArrayList users;

	public AttentionListLoader(ActivityAttention activity, Context context) {
		// The "_att" suffix keeps this key apart from BeAttentionListLoader's "_beattr", although
		// both start from KEY_FRIEND_USERS.
		super(ApiConfig.KEY_FRIEND_USERS+"_att");
		this.activity = activity;
		this.context = context;
	}

	@Override
	public BaseListAdapter createAdapter(AdapterConfig config) {
		return new AttentionUserAdapter(activity, context, config);
	}

	@Override
	public ArrayList loadCache(Object condition) {
		// The cache is the session user's attentionList list itself; the condition is ignored.
		users = activity.user.attentionList;
		return users;
	}

	@Override
	public ArrayList loadData(int page, Object condition) {
		// The page number is passed to getAttentionList unchanged.
		return MessageManager.getAttentionList(page);
	}
}

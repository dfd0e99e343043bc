/*
 * Supplies the data for the be-attention list. Cached rows are the session user's beAttentionList,
 * later pages come from MessageManager.getBeAttentionList, and rows are bound by
 * BeAttentionUserAdapter.
 */
package com.torbevio.aimei.module.friend;

import android.content.Context;

import com.torbevio.aimei.common.util.AdapterConfig;
import com.torbevio.aimei.common.util.BaseListAdapter;
import com.torbevio.aimei.common.util.PagedLoader;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.user.MessageManager;

import java.util.ArrayList;

public class BeAttentionListLoader extends PagedLoader {

	final ActivityBeAttention activity;
	private Context context;
	/**
	 * Holds the list most recently returned by loadCache.
	 */
	private ArrayList users;

	public BeAttentionListLoader(ActivityBeAttention activity, Context context) {
		// The "_beattr" suffix keeps this key apart from AttentionListLoader's "_att", although
		// both start from KEY_FRIEND_USERS.
		super(ApiConfig.KEY_FRIEND_USERS+"_beattr");
		this.activity = activity;
		this.context = context;
	}

	@Override
	public BaseListAdapter createAdapter(AdapterConfig config) {
		return new BeAttentionUserAdapter(activity, context, config);
	}

	@Override
	public ArrayList loadCache(Object condition) {
		// The cache is the session user's beAttentionList list itself; the condition is ignored.
		users = activity.user.beAttentionList;
		return users;
	}

	@Override
	public ArrayList loadData(int page, Object condition) {
		// The page number is passed to getBeAttentionList unchanged.
		return MessageManager.getBeAttentionList(page);
	}
}

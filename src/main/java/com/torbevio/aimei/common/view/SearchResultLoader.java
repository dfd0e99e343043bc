/*
 * PagedLoader that fetches pages of matching users from DataManager and shows them through
 * UserListAdapter. The condition comes from the activity when one is set and from the fixed field
 * otherwise.
 */
package com.torbevio.aimei.common.view;

import android.content.Context;

import com.torbevio.aimei.common.util.AdapterConfig;
import com.torbevio.aimei.common.util.BaseListAdapter;
import com.torbevio.aimei.common.util.PagedLoader;
import com.torbevio.aimei.net.model.SearchCondition;
import com.torbevio.aimei.net.user.DataManager;

import java.util.ArrayList;

/**
 * Pages of users matching a search condition. The condition is read when a page loads, as
 * ActivitySearchResult sets it after its pages are built.
 */
public class SearchResultLoader extends PagedLoader {

	final ActivitySearchResult activity;
	private Context context;
	private SearchCondition condition;

	SearchResultLoader(ActivitySearchResult activity, Context context) {
		super("search_result");
		this.activity = activity;
		this.context = context;
	}

	/**
	 * A loader for a fixed condition (the default list of the search tab).
	 */
	public SearchResultLoader(Context context, SearchCondition condition) {
		this(null, context);
		this.condition = condition;
	}

	@Override
	public BaseListAdapter createAdapter(AdapterConfig config) {
		return new UserListAdapter(context, config);
	}

	@Override
	public ArrayList loadData(int page, Object cond) {
		// The condition is read on every load, so one the activity sets or changes later applies
		// to the next page requested; the second constructor passes a null activity and so uses
		// its own field.
		SearchCondition searchCondition = activity != null ? activity.condition : condition;
		return DataManager.getInstance(context).searchUsers(searchCondition, page);
	}
}

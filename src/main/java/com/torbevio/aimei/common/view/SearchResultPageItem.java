/*
 * BasePager pairing a SearchResultLoader bound to the activity with the message shown when no
 * users match.
 */
package com.torbevio.aimei.common.view;

import android.content.Context;

import com.torbevio.aimei.common.util.BasePager;

/**
 * The one page of ActivitySearchResult: the users found for the activity's condition.
 */
class SearchResultPageItem extends BasePager {

	SearchResultPageItem(ActivitySearchResult activity, Context context) {
		super(context, new SearchResultLoader(activity, context));
		setEmptyText("没有找到符合条件的会员，\n\n放宽条件再试试吧~~");
	}
}

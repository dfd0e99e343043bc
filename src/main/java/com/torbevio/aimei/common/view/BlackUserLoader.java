/*
 * Black-list loader: BlackUserAdapter rows, with pages from DataManager.loadBlackUsers by page
 * number, under the cache key "user_black_list". The cache hooks stay as PagedLoader has them, so
 * the initial data is null.
 */
package com.torbevio.aimei.common.view;

import com.torbevio.aimei.common.util.AdapterConfig;
import com.torbevio.aimei.common.util.BaseListAdapter;
import com.torbevio.aimei.common.util.PagedLoader;
import com.torbevio.aimei.net.user.DataManager;

import java.util.ArrayList;

class BlackUserLoader extends PagedLoader {

    final ActivityBlackUser activity;

    BlackUserLoader(ActivityBlackUser activity) {
        super("user_black_list");
        this.activity = activity;
    }

    @Override
    public BaseListAdapter createAdapter(AdapterConfig config) {
        return new BlackUserAdapter(activity, config);
    }

    @Override
    public ArrayList loadData(int page, Object condition) {
        return DataManager.getInstance(activity).loadBlackUsers(page);
    }
}

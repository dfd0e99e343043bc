/*
 * Paged loader for the nearby-users list, keyed by KEY_NEARBY_USERS. Both the cache and each page
 * come from DataManager, and rows are bound by UserListAdapter with the fragment's activity.
 */
package com.torbevio.aimei.module.nearby;

import com.torbevio.aimei.common.util.AdapterConfig;
import com.torbevio.aimei.common.util.BaseListAdapter;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.util.PagedLoader;
import com.torbevio.aimei.common.view.UserListAdapter;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.user.DataManager;
import com.torbevio.aimei.net.user.ImageLoader;

import java.util.ArrayList;

public class NearbyUserLoader extends PagedLoader {
    final NearbyFragment fragment;
    private ImageLoader imageLoader;

    public NearbyUserLoader(NearbyFragment fragment) {
        super(ApiConfig.KEY_NEARBY_USERS);
        this.fragment = fragment;
        // fragment.activity must already be set, so this loader can be built only after
        // NearbyFragment.onCreate.
        this.imageLoader = new ImageLoader(fragment.activity, null, 5);
        imageLoader.init(DialogUtil.getScreenWidth(), 2);
    }

    @Override
    public BaseListAdapter createAdapter(AdapterConfig config) {
        return new UserListAdapter(fragment.activity, config);
    }

    @Override
    public ArrayList loadCache(Object condition) {
        return DataManager.getInstance(fragment.activity).getUserCache();
    }

    @Override
    public ArrayList loadData(int page, Object condition) {
        Logger.d(NearbyFragment.TAG, "loadData, page = " + page);
        // The condition is not used; only the page number reaches DataManager.loadUsers.
        return DataManager.getInstance(fragment.activity).loadUsers(page);
    }
}

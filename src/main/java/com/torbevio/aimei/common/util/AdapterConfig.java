/*
 * Carries what BaseListAdapter needs; items is the very list the pager fills, so the adapter sees
 * each change after notifyDataSetChanged.
 */
package com.torbevio.aimei.common.util;

import android.content.Context;

import java.util.ArrayList;

/**
 * What a BasePager hands to its loader's adapter: the context, the pager's row list and the
 * loader's row factory (may be null).
 */
public class AdapterConfig {
    final Context context;
    final ArrayList items;
    final PageView pageView;

    AdapterConfig(Context context, ArrayList items, PageView pageView) {
        this.context = context;
        this.items = items;
        this.pageView = pageView;
    }
}

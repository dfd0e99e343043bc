/*
 * Binds a HistoryPageLoader to BasePager and keeps a reference to the ActivityHistory that created
 * it.
 */
package com.torbevio.aimei.module.wealth;

import android.content.Context;

import com.torbevio.aimei.common.util.BasePager;

public class HistoryPager extends BasePager {

    final ActivityHistory owner;

    public HistoryPager(ActivityHistory activity, Context context, HistoryPageLoader loader) {
        super(context, loader);
        this.owner = activity;
    }
}

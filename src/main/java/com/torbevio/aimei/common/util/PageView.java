/*
 * Row contract: createHolder and createView build a row once, initViews links them, and bindData
 * fills it per item.
 */
package com.torbevio.aimei.common.util;

import android.view.View;

/**
 * Row factory for BaseListAdapter: builds a row and its holder once, then binds items to it.
 */
public interface PageView<H, T> {
    H createHolder();

    View createView();

    void initViews(View view, H holder);

    void bindData(int position, View view, H holder, T item);
}

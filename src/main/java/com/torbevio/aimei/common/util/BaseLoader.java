/*
 * Supplies BasePager with its adapter, row factory, cached rows and pages; each default is what
 * the pager treats as nothing: a null PageView leaves row building to the adapter, a null cache
 * shows no rows, a null page counts as a failed load, and false from the prepare methods makes the
 * pager load at once with its own condition.
 */
package com.torbevio.aimei.common.util;

import java.util.ArrayList;

/**
 * Data source of a BasePager. By default it needs no condition, has no cache and no pages.
 */
public class BaseLoader {

    public BaseLoader() {
    }

    public BaseListAdapter createAdapter(AdapterConfig config) {
        return new BaseListAdapter(config.context, config);
    }

    public PageView createPageView() {
        return null;
    }

    /**
     * Rows shown at once, before the first page arrives. Runs on the UI thread.
     */
    public ArrayList loadInitialData(Object condition) {
        return null;
    }

    /**
     * One page from the server, pages counted from 1. Runs on a background thread.
     */
    public ArrayList loadPage(int page, Object condition) {
        return null;
    }

    /**
     * Returns true when the condition of the first page comes later through the callback.
     */
    public boolean prepareCondition(LoadCallback callback) {
        return false;
    }

    /**
     * Returns true when the condition of a later page comes later through the callback.
     */
    public boolean preparePageCondition(int page, LoadCallback callback) {
        return false;
    }
}

/*
 * Default loader. Initial data runs loadInitialData, then loadCache, then loadCachedData, and each
 * page runs loadPage, then loadData, logging under cacheKey. Both ends return null here, so
 * subclasses override loadData, and loadCache or loadCachedData, to supply rows.
 */
package com.torbevio.aimei.common.util;

import java.util.ArrayList;

/**
 * Loader whose cached rows and pages come from loadCache/loadCachedData and loadData.
 */
public class PagedLoader extends BaseLoader {

    protected final String cacheKey;

    public PagedLoader(String cacheKey) {
        super();
        this.cacheKey = cacheKey;
    }

    @Override
    public ArrayList loadInitialData(Object condition) {
        Logger.d(cacheKey, "loadInitialData");
        return loadCache(condition);
    }

    public ArrayList loadCache(Object condition) {
        return loadCachedData(condition);
    }

    public ArrayList loadCachedData(Object condition) {
        return null;
    }

    @Override
    public ArrayList loadPage(int page, Object condition) {
        Logger.d(cacheKey, "loadPage, page = " + page);
        return loadData(page, condition);
    }

    public ArrayList loadData(int page, Object condition) {
        return null;
    }
}

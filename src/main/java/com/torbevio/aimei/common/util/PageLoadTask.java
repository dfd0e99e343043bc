/*
 * Runs the loader's loadPage for one page number and condition on a worker thread, then hands that
 * page number and the returned list, null included, to the pager's onPageLoaded on the UI thread.
 */
package com.torbevio.aimei.common.util;

import java.util.ArrayList;

/**
 * Loads one page of a BasePager off the UI thread and hands it back on the UI thread.
 */
class PageLoadTask extends BaseAsyncTask<Void, Void, ArrayList> {

    final BasePager pager;
    final BaseLoader loader;
    final int page;
    final Object condition;

    PageLoadTask(BasePager pager, BaseLoader loader, int page, Object condition) {
        super(pager);
        this.pager = pager;
        this.loader = loader;
        this.page = page;
        this.condition = condition;
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        return loader.loadPage(page, condition);
    }

    @Override
    protected void onPostExecute(ArrayList result) {
        pager.onPageLoaded(page, result);
    }
}

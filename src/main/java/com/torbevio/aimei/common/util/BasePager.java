/*
 * Owns the row list and drives loading: refresh shows the loader's cache, then asks the loader for
 * a condition and starts a page task, and onPageLoaded merges the result and redraws. A loader may
 * answer at once or later through onConditionReady, which resumes with pendingPage. page, loading
 * and hasMore gate loadNextPage, so one page is in flight at a time and none follows an empty
 * page.
 */
package com.torbevio.aimei.common.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A paged list: a ListView over the loader's rows, with an empty text. Pages are counted from 1;
 * page 1 replaces the rows, later pages are appended when the list is scrolled to its end, until
 * a page comes back empty.
 */
public class BasePager implements LoadCallback {

    private static final String TAG = BasePager.class.getSimpleName();

    protected Context context;
    protected BaseLoader loader;
    /**
     * Shared with the adapter through AdapterConfig, so it is only cleared and refilled, never
     * replaced.
     */
    protected final ArrayList items = new ArrayList();
    protected BaseListAdapter adapter;
    protected FrameLayout contentView;
    protected ListView listView;
    protected TextView emptyView;

    private String emptyText = "";
    private Object condition;
    /**
     * Last page loaded; 0 until a page arrives, which blocks loadNextPage before the first load.
     */
    private int page = 0;
    /**
     * Page waiting for the loader's condition; onConditionReady reads it, as the callback carries
     * no page number.
     */
    private int pendingPage = 1;
    private boolean loading = false;
    private boolean hasMore = true;

    public BasePager(Context context, BaseLoader loader) {
        this.context = context;
        this.loader = loader;

        contentView = new FrameLayout(context);
        listView = new ListView(context);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        contentView.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the list so it lies on top; setEmptyView makes the list show it only while
        // the adapter has no rows.
        contentView.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(emptyView);

        adapter = loader.createAdapter(new AdapterConfig(context, items, loader.createPageView()));
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new PageScrollListener(this));
    }

    public View getContentView() {
        return contentView;
    }

    public View getInnerView() {
        return listView;
    }

    public void setEmptyText(String text) {
        emptyText = text;
        // While a page loads the text is only stored; onPageLoaded shows it afterwards.
        if (!loading) {
            emptyView.setText(text);
        }
    }

    public void startLoading() {
        refresh(true, true, null);
    }

    public void refresh() {
        refresh(true, true, null);
    }

    /**
     * useCache shows the loader's cached rows at once; fromServer then loads page 1, after the
     * loader has prepared its condition.
     */
    public void refresh(boolean useCache, boolean fromServer, Object condition) {
        this.condition = condition;
        if (useCache) {
            showCache(condition);
        }
        if (fromServer) {
            pendingPage = 1;
            // A loader returning true must call onConditionReady later, or page 1 never loads.
            if (!loader.prepareCondition(this)) {
                loadPage(pendingPage, condition);
            }
        }
    }

    @Override
    public void onConditionReady(Object condition, boolean useCache) {
        this.condition = condition;
        // The cache is only shown for page 1; for a later page it would wipe the rows already
        // appended.
        if (useCache && pendingPage == 1) {
            showCache(condition);
        }
        loadPage(pendingPage, condition);
    }

    /**
     * Asks for the page after the last one loaded, unless one is loading or none is left.
     */
    void loadNextPage() {
        if (loading || !hasMore || page == 0) {
            return;
        }
        // Example: page 2 loaded with hasMore true gives pendingPage 3.
        pendingPage = page + 1;
        if (!loader.preparePageCondition(pendingPage, this)) {
            loadPage(pendingPage, condition);
        }
    }

    /**
     * The cached list is copied, as the loader may keep filling the list it returned.
     */
    private void showCache(Object condition) {
        ArrayList cache = loader.loadInitialData(condition);
        items.clear();
        if (cache != null) {
            items.addAll(cache);
        }
        notifyItemsChanged();
    }

    private void loadPage(int pageToLoad, Object condition) {
        Logger.d(TAG, "loadPage, page = " + pageToLoad);
        loading = true;
        emptyView.setText("加载中...");
        new PageLoadTask(this, loader, pageToLoad, condition).execute(new Void[0]);
    }

    /**
     * A failed page (null) keeps the rows shown; an empty page ends the paging.
     */
    void onPageLoaded(int loadedPage, ArrayList result) {
        loading = false;
        emptyView.setText(emptyText);
        // page and hasMore stay as they were, so the next scroll to the end asks for the same page
        // again.
        if (result == null) {
            return;
        }
        if (loadedPage == 1) {
            items.clear();
        }
        items.addAll(result);
        page = loadedPage;
        // Example: page 1 with 20 rows and then page 2 with 0 rows leaves 20 rows and stops
        // further requests.
        hasMore = !result.isEmpty();
        notifyItemsChanged();
    }

    /**
     * Redraws the rows after items changed; subclasses that order or mark rows hook in here.
     */
    protected void notifyItemsChanged() {
        if (comparator != null) {
            // Sorting after every change keeps appended pages in comparator order too, not in
            // arrival order.
            Collections.sort(items, comparator);
        }
        adapter.notifyDataSetChanged();
    }

    // Row order and deletion, as the message lists use them.
    private Comparator comparator;

    /**
     * Rows are kept in this order from now on.
     */
    public void setComparator(Comparator comparator) {
        this.comparator = comparator;
        notifyItemsChanged();
    }

    public ArrayList getItems() {
        return items;
    }

    public void deleteAll(DeleteListener listener) {
        // A copy, so the loop in deleteItems does not walk the list it removes from.
        deleteItems(new ArrayList(items), listener);
    }

    /**
     * Removes the given rows. Each row goes only if preDeleteItem allows it; nothing goes if
     * preDeleteItems refuses the batch.
     */
    @SuppressWarnings("unchecked")
    public void deleteItems(ArrayList toDelete, DeleteListener listener) {
        if (!listener.preDeleteItems(toDelete)) {
            return;
        }
        for (Object item : toDelete) {
            if (listener.preDeleteItem(item)) {
                // remove takes out the first row equal to the item; a row not in the list is
                // passed over, yet postDeleteItem is still called for it.
                items.remove(item);
                listener.postDeleteItem(item);
            }
        }
        notifyItemsChanged();
        listener.postDeleteItems(toDelete);
    }
}

/*
 * Counts and returns rows straight from the pager's shared list, so it holds no copy of its own.
 * With a PageView each row view is built once, its holder kept in the view's tag, and bound again
 * on every reuse.
 */
package com.torbevio.aimei.common.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter over a BasePager's row list. Subclasses build their rows and pass them to getView; with
 * a PageView in the config the rows are built and bound here.
 */
public class BaseListAdapter extends BaseAdapter {

    public Context context;
    private AdapterConfig config;

    public BaseListAdapter(Context context, AdapterConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public int getCount() {
        return config.items.size();
    }

    @Override
    public Object getItem(int position) {
        return config.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PageView pageView = config.pageView;
        // Without a PageView a subclass must override getView; this path hands back the recycled
        // view, which is null for a new row.
        if (pageView == null) {
            return convertView;
        }
        View view = convertView;
        Object holder;
        if (view == null) {
            view = pageView.createView();
            holder = pageView.createHolder();
            pageView.initViews(view, holder);
            view.setTag(holder);
        } else {
            // A reused row already ran initViews, so only its stored holder is fetched.
            holder = view.getTag();
        }
        pageView.bindData(position, view, holder, getItem(position));
        return view;
    }
}

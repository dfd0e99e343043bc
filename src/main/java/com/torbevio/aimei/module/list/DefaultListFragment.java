/*
 * Search tab list that wraps a BasePager built from an empty SearchCondition. The view is made in
 * createView, and the pager's loading waits for onFirstVisible.
 */
package com.torbevio.aimei.module.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbevio.aimei.common.util.BasePager;
import com.torbevio.aimei.common.view.SearchResultLoader;
import com.torbevio.aimei.net.model.SearchCondition;
import com.torbevio.common.LazyFragment;

/**
 * The "默认" list of the search tab: every user, paged, as a search with no condition set.
 */
public class DefaultListFragment extends LazyFragment {

    private BasePager statusPanel;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // statusPanel must be assigned here before onFirstVisible runs, because that method calls
        // startLoading on it.
        statusPanel = new BasePager(getActivity(), new SearchResultLoader(getActivity(), new SearchCondition()));
        // This text is set on the pager for when it has no results to show.
        statusPanel.setEmptyText("寻觅正在和服务器密切地交谈\n\n看看需要为你准备哪些信息，请稍后重试！");
        return statusPanel.getContentView();
    }

    @Override
    protected void onFirstVisible() {
        // Loading starts only when the tab is first shown.
        statusPanel.startLoading();
    }
}

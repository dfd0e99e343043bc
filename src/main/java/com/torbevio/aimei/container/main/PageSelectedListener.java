/*
 * Forwards each page selection in SearchFragment's pager to the selected page's onSelected,
 * indexing the fragment's page array by position. Scroll callbacks are ignored.
 */
package com.torbevio.aimei.container.main;

import android.support.v4.view.ViewPager;

class PageSelectedListener implements ViewPager.OnPageChangeListener {
    final SearchFragment fragment;

    PageSelectedListener(SearchFragment searchfragment) {
        fragment = searchfragment;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int i) {
        fragment.fragments[i].onSelected();
    }
}

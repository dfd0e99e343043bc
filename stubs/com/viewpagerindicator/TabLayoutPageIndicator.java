// Stands in for the tab indicator of the app's fork of the ViewPagerIndicator library
// (com.viewpagerindicator), which is not published. Shows one tab per page of a ViewPager with
// the page's title and icon, switches the pager when a tab is tapped, follows the pager's
// selection, and forwards the pager's page events to one listener. showMark and hideMark mark
// and unmark a tab.
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

public class TabLayoutPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int selectedIndex = 0;

    public TabLayoutPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        buildTabs();
    }

    /**
     * One tab per page: the adapter's own tab view when it builds them, else a plain TabLayout.
     */
    private void buildTabs() {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        int markRes = adapter instanceof IconPagerAdapter ? ((IconPagerAdapter) adapter).getMarkResId() : 0;
        for (int index = 0; index < count; index++) {
            TabLayout tab;
            if (adapter instanceof TabViewFactory) {
                int iconRes = adapter instanceof IconPagerAdapter ? ((IconPagerAdapter) adapter).getIconResId(index) : 0;
                tab = ((TabViewFactory) adapter).createTabView(index, iconRes);
            } else {
                tab = new TabLayout(getContext());
                tab.setGravity(Gravity.CENTER);
            }
            tab.setText(adapter.getPageTitle(index));
            if (markRes != 0) {
                tab.setMarkDrawable(getResources().getDrawable(markRes));
            }
            tab.setFocusable(true);
            tab.setOnClickListener(new TabClickListener(this, index));
            addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int index) {
        selectedIndex = index;
        for (int k = 0; k < getChildCount(); k++) {
            getChildAt(k).setSelected(k == index);
        }
    }

    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(item);
        selectTab(item);
    }

    public int getCurrentItem() {
        return selectedIndex;
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
        listener = l;
    }

    /**
     * Shows the news mark on tab index.
     */
    public void showMark(int index) {
        ((TabLayout) getChildAt(index)).setMarked(true);
    }

    /**
     * Hides the news mark of tab index.
     */
    public void hideMark(int index) {
        ((TabLayout) getChildAt(index)).setMarked(false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    void onTabClicked(int index) {
        viewPager.setCurrentItem(index);
        selectTab(index);
    }
}

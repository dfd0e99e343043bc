/*
 * Page-change listener that forwards every selection to the selected child's onSelected and tracks
 * the current page for the leave and enter hooks.
 */
package com.torbevio.common;

import android.support.v4.view.ViewPager;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final TabsFragment owner;

    private int currentPage;

    public TabPageChangeListener(TabsFragment owner) {
        this.owner = owner;
        currentPage=0;
    }

    public void onPageEntered(int entered) {

    }

    public void onPageLeft(int left) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        owner.fragments[position].onSelected();

        // onSelected has already run above even when the position is unchanged. The hooks fire
        // only on an actual move: 0 to 2 calls onPageLeft(0), then onPageEntered(2).
        if(currentPage!=position){
            onPageLeft(currentPage);
            currentPage=position;
            onPageEntered(position);

        }
    }
}

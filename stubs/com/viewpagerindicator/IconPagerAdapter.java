// Stands in for the icon adapter interface of the app's fork of the ViewPagerIndicator library
// (com.viewpagerindicator), which is not published. A pager adapter implements it to give each tab
// its icon.
package com.viewpagerindicator;

public interface IconPagerAdapter {

    /**
     * Drawable resource of the icon of tab index.
     */
    int getIconResId(int index);

    /**
     * Drawable resource of the mark shown on a tab with news (see TabLayoutPageIndicator.showMark),
     * or 0 for the default red dot.
     */
    int getMarkResId();
}

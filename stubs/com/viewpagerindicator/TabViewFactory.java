// Stands in for the tab factory interface of the app's fork of the ViewPagerIndicator library
// (com.viewpagerindicator), which is not published. A pager adapter implements it to build the view
// of each tab.
package com.viewpagerindicator;

public interface TabViewFactory {

    /**
     * Builds the tab view of page index, showing the icon iconRes.
     */
    TabLayout createTabView(int index, int iconRes);
}

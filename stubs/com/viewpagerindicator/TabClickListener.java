// Stands in for part of the app's fork of the ViewPagerIndicator library (com.viewpagerindicator):
// the tap handler of one tab, which switches the pager to that tab's page.
package com.viewpagerindicator;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final TabLayoutPageIndicator indicator;
    final int index;

    TabClickListener(TabLayoutPageIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        indicator.onTabClicked(index);
    }
}

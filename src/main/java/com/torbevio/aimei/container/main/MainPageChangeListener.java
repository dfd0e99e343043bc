package com.torbevio.aimei.container.main;

import android.support.v4.view.ViewPager;

import com.torbevio.aimei.net.user.MessageManager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final ActivityMain activity;
    MainPageChangeListener(ActivityMain activitymain) {
        activity = activitymain;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int i) {
        // On the message tab, a first unread type of 0 or -1 opens page 0, and any other type,
        // for example 3, opens page 1. Every selected tab then gets onSelected.
        if (i == 2) {
            MessageFragment messagefragment = (MessageFragment) activity.tabFragments[i];
            int unreadType = MessageManager.getFirstUnreadType();
            if (unreadType == 0 || unreadType == -1) {
                messagefragment.setCurrentPage(0);
            } else {
                messagefragment.setCurrentPage(1);
            }
        }
        activity.tabFragments[i].onSelected();
    }
}

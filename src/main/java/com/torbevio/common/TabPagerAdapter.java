/*
 * Hands a TabsFragment's preset LazyFragment array to a ViewPager and builds its tab views. The
 * page count equals the number of titles, and positions are folded into each array by modulo. Each
 * time getItem returns a fragment, it receives its arguments Bundle and, if it is itself a
 * TabsFragment, its page title.
 */
package com.torbevio.common;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.TabLayout;
import com.viewpagerindicator.TabViewFactory;
import com.torbevio.aimei.common.util.Logger;

public class TabPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter, TabViewFactory {

    private static final String TAG = TabPagerAdapter.class.getSimpleName();

    private Activity activity;

    private int count = 0;//总页数

    protected String[] titles;
    protected int[] icons;
    protected LazyFragment[] fragments;
    private int tabLayoutId;
    private int iconId;

    private Bundle[] arguments;

    @Override
    public Fragment getItem(int position) {
        return getFragmentAt(position);
    }

    public TabPagerAdapter(FragmentManager fm, Activity activity, String[] titles, int[] icons,
                           LazyFragment[] fragments, int tabId, int imageId, Bundle[] args) {
        super(fm);

        this.titles = titles;
        this.icons = icons;
        this.fragments = fragments;
        // getCount uses titles alone; the other arrays are indexed by modulo.
        this.count = titles.length;

        this.activity = activity;
        this.tabLayoutId = tabId;
        this.iconId = imageId;
        this.arguments = args;
    }


    @Override
    public TabLayout createTabView(int index, int iconId) {
        Logger.d(TAG, "index = " + index + ", mTabViewLayoutId + " + tabLayoutId);
        final TabLayout tab = (TabLayout) activity.getLayoutInflater().inflate(tabLayoutId, null);
        Drawable[] drawables = tab.getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] != null) {
                drawables[i] = activity.getResources().getDrawable(iconId);
            }
        }
        tab.setIcons(drawables[0], drawables[1], drawables[2], drawables[3]);
        return tab;
    }

    public LazyFragment getFragmentAt(int position) {
        // Positions wrap: with three fragments, position 4 maps to index 1. Arguments are applied
        // only when a Bundle exists at that index.
        int index = position % fragments.length;
        LazyFragment result = fragments[index];
        if (arguments != null && index < arguments.length) {
            result.setArguments(arguments[index]);
        }
        //set title
        if (result instanceof TabsFragment)
            ((TabsFragment) result).setTitle(getPageTitle(position).toString());
        Logger.d(TAG, "getItem, position = " + position +
                ", result = " + result);
        return result;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int index = position % titles.length;
        return titles[index];
    }

    @Override
    public int getIconResId(int index) {
        // An empty icons array makes this modulo throw ArithmeticException.
        return icons[index % icons.length];
    }

    @Override
    public int getMarkResId() {
        return iconId;
    }
}

/*
 * Hosts child LazyFragments in a pager with a tab indicator, built from arrays that a subclass
 * supplies. createView validates the arrays, inflates the layout and wires up a TabPagerAdapter,
 * the indicator and a TabPageChangeListener. The listener and onSelected pass selection down to
 * the current child, and setUserVisibleHint passes visibility down, so nested tabs follow their
 * parent. The title is assigned by the enclosing adapter, kept across state saves and shown when
 * no tabs are configured.
 */
package com.torbevio.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.viewpagerindicator.TabLayoutPageIndicator;
import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.Logger;

import java.util.List;

public abstract class TabsFragment extends LazyFragment {

    private static final String TAG = TabsFragment.class.getSimpleName();

    /**
     * Shown by the fallback view when tabs are not configured; TabPagerAdapter sets it from the
     * page title.
     */
    private String title = "???";

    /**
     * Filled in createView from getFragments(). getCurrentFragment and TabPageChangeListener index
     * it by pager position.
     */
    public LazyFragment[] fragments;

    /**
     * 分页监听
     */
    private TabPageChangeListener pageListener = new TabPageChangeListener(this);

    public abstract String[] getTitles();

    public abstract int[] getIcons();

    public abstract LazyFragment[] getFragments();

    public abstract int getLayoutId();

    public abstract int getTabLayoutId();

    public abstract int getIconId();

    public abstract Bundle[] getFragmentArgs();

    public abstract boolean isPagingEnabled();

    private TabLayoutPageIndicator indicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the title under the same key that onSaveInstanceState writes.
        if (savedInstanceState != null && savedInstanceState.containsKey("TestFragment:Content")) {
            title = savedInstanceState.getString("TestFragment:Content");
        }
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String titles[] = getTitles();
        int icons[] = getIcons();
        this.fragments = getFragments();
        View result;
        // If any of the three arrays is null, a centered text view showing title replaces the
        // pager. indicator then stays null, so the page accessors do nothing.
        if (titles == null || icons == null || fragments == null) {
            TextView text = new TextView(getActivity());
            text.setGravity(Gravity.CENTER);
            text.setText(title);
            text.setTextSize(20 * getResources().getDisplayMetrics().density);
            text.setPadding(20, 20, 20, 20);

            LinearLayout layout = new LinearLayout(getActivity());
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            layout.setGravity(Gravity.CENTER);
            layout.addView(text);
            return layout;
        } else if (titles.length != icons.length || titles.length != fragments.length || icons.length != fragments.length) {
            throw new IllegalArgumentException("参数个数不匹配");
        }


        if (getLayoutId() == 0)
            throw new IllegalArgumentException("没有设置布局");
        // The layout must contain a ViewPagerPlus with id pager and a TabLayoutPageIndicator with
        // id indicator; the casts throw otherwise.
        result = inflater.inflate(getLayoutId(), container, false);
        ViewPagerPlus pager = (ViewPagerPlus) result.findViewById(R.id.pager);
        pager.setPagingEnabled(isPagingEnabled());
        // Keeping every other page alive offscreen means no child fragment's view is destroyed
        // while switching tabs. With one fragment, the limit of 0 is raised to ViewPager's minimum
        // of 1.
        pager.setOffscreenPageLimit(fragments.length - 1);

        //要留引用
        indicator = (TabLayoutPageIndicator) result.findViewById(R.id.indicator);
        pager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), getActivity(),
                titles, icons, fragments, getTabLayoutId(), getIconId(), getFragmentArgs()));
        indicator.setViewPager(pager);
        indicator.setCurrentItem(0);
        indicator.setOnPageChangeListener(pageListener);

        pager.setOnTouchListener(new ParentTouchListener(this));
        return result;
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("TestFragment:Content", title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> list = getChildFragmentManager().getFragments();
        // Each child gets the result too. Null entries are skipped because the child manager's
        // list can contain them.
        for (Fragment f : list) {
            Logger.d(TAG, this + ", onActivityResult fragment = " + f);
            if (f != null)
                f.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (indicator != null) {
            indicator.setOnPageChangeListener(listener);
        }
    }

    public void setCurrentPage(int index) {
        if (indicator != null) {
            indicator.setCurrentItem(index);
        }
    }

    public LazyFragment getCurrentFragment() {
        if (indicator != null)
            return fragments[indicator.getCurrentItem()];
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When isAdded() holds, hiding pushes setUserVisibleHint(false) to each added child, while showing
        // re-enables only the current tab.
        if (isAdded()) {
            if (!isVisibleToUser) {
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                if (fragments != null) {
                    for (Fragment f : fragments) {
                        if (f.isAdded()) {
                            f.setUserVisibleHint(false);
                        }
                    }
                }
            } else {
                LazyFragment currentFragment = TabsFragment.this.getCurrentFragment();
                if (currentFragment != null) {
                    currentFragment.setUserVisibleHint(true);
                }
            }
        }
    }

    @Override
    public void onSelected() {
        Logger.d(TAG, "onSelected");
        super.onSelected();
        // super.onSelected handles this fragment's own first-visible logic. The same isResumed
        // check then gates passing the selection to the current child, so nested tab hosts see it
        // too.
        if (isResumed()) {
            LazyFragment currentFragment = getCurrentFragment();
            if (currentFragment == null) {
                Logger.e(TAG, "current fragment=null, this=" + this);
            } else {
                currentFragment.onSelected();
            }
        }
    }

}

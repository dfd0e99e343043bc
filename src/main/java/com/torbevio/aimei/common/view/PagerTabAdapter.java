/*
 * PagerAdapter whose page objects are the content views of the BasePager pages in the caller's
 * list; getPager gives the page-change listener access to those pages.
 */
package com.torbevio.aimei.common.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.torbevio.aimei.common.util.BasePager;

import java.util.List;

/**
 * Shows the content view of each page of an ActivityPagerBase.
 */
class PagerTabAdapter extends PagerAdapter {

	private List pages;

	PagerTabAdapter(ActivityPagerBase activity, List pages) {
		this.pages = pages;
	}

	BasePager getPager(int position) {
		return (BasePager) pages.get(position);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = getPager(position).getContentView();
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Clears the same list object the constructor received, so getCount returns 0 afterwards.
	 */
	void destroy() {
		pages.clear();
	}
}

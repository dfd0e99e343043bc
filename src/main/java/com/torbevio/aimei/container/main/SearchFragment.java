/*
 * Sets up a tabbed search page on TabsFragment: three titled tabs without icons, backed by three
 * lazy list fragments, with paging on and no per-tab arguments. createView lets the superclass
 * inflate the layout first, then wires the search field and a page-change listener.
 */
package com.torbevio.aimei.container.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbevio.aimei.R;
import com.torbevio.aimei.module.list.DefaultListFragment;
import com.torbevio.aimei.module.nearby.NearbyFragment;
import com.torbevio.aimei.module.nearby.LocationFragment;
import com.torbevio.common.LazyFragment;
import com.torbevio.common.TabsFragment;

public class SearchFragment extends TabsFragment {

	@Override
	public View createView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = super.createView(inflater, container, savedInstanceState);
	    view.findViewById(R.id.search_field).setOnClickListener(new SearchFieldClickListener(this));
		setOnPageChangeListener(new PageSelectedListener(this));
		
		return view;
	}

	@Override
	public String[] getTitles() {
		return new String [] { "默认", "附近", "最新" };
	}

	@Override
	public int[] getIcons() {
		return new int [] { 0, 0, 0 };
	}

	@Override
	public LazyFragment[] getFragments() {
		// The order matches getTitles: 默认 is DefaultListFragment, 附近 is LocationFragment and 最新 is
		// NearbyFragment. New instances are made on each call.
		return new LazyFragment[] { new DefaultListFragment(), new LocationFragment(), new NearbyFragment() };
	}

	@Override
	public int getLayoutId() {
		return R.layout.container_main_fragment_search;
	}

	@Override
	public int getTabLayoutId() {
		return R.layout.module_list_tabview_header;
	}

	@Override
	public int getIconId() {
		return 0;
	}

	@Override
	public Bundle[] getFragmentArgs() {
		return null;
	}

	@Override
	public boolean isPagingEnabled() {
		return true;
	}
}

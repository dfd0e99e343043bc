/*
 * Page listener for the three-page emoji panel in ActivityChat. Only page selection matters, and
 * it moves the focused dot to that page's indicator.
 */
package com.torbevio.aimei.module.mutual;

import android.support.v4.view.ViewPager;

import com.torbevio.aimei.R;

// 表情页切换时更新下方的页码指示
class FacePageChangeListener implements ViewPager.OnPageChangeListener {
	final ActivityChat chat;

	FacePageChangeListener(ActivityChat activitychat) {
		chat = activitychat;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Each indicator compares itself with position, so exactly one of positions 0, 1 and 2
		// shows as focused; any other position leaves all three unfocused.
		chat.pageIndicatorOne.setImageResource(position == 0 ? R.drawable.page_focused : R.drawable.page_unfocused);
		chat.pageIndicatorTwo.setImageResource(position == 1 ? R.drawable.page_focused : R.drawable.page_unfocused);
		chat.pageIndicatorThree.setImageResource(position == 2 ? R.drawable.page_focused : R.drawable.page_unfocused);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

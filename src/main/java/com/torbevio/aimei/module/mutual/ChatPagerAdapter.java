/*
 * Pages the emoji panel: each page is a prebuilt view from the chat's faceGrids list, added to the
 * ViewPager when instantiated and removed when destroyed.
 */
package com.torbevio.aimei.module.mutual;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class ChatPagerAdapter extends PagerAdapter {
	
	final ActivityChat chat;
	
	ChatPagerAdapter(ActivityChat chat) {
		super();
		this.chat = chat;
	}
	
	// 页卡数目
	@Override
	public int getCount() {
		return this.chat.faceGrids.size();
	}

	// 判断是否由对象生成页卡，必选
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity check pairs each
		// key with its view.
		return view == object;
	}

	// 删除
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) this.chat.faceGrids.get(position));
	}

	// 创建
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) this.chat.faceGrids.get(position));
		return this.chat.faceGrids.get(position);
	}
}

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
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity comparison works because instantiateItem returns the page view itself.
		return arg0 == arg1;
	}

	// 删除
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) this.chat.faceGrids.get(arg1));
	}

	// 创建
	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView((View) this.chat.faceGrids.get(arg1));
		// Pages are the prebuilt grids in faceGrids. They are added and removed, never recreated.
		return this.chat.faceGrids.get(arg1);
	}
}

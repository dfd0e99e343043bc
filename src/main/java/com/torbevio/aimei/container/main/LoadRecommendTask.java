package com.torbevio.aimei.container.main;

import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.model.RecommendUser;
import com.torbevio.aimei.net.user.DataManager;
import com.torbevio.aimei.net.user.ImageLoader;

import java.util.ArrayList;

/**
 * Asynchronous task to load and display a list of recommend users.
 */
class LoadRecommendTask extends BaseAsyncTask<Void, Void, ArrayList<RecommendUser>> {
	/**
	 * Fetches recommended users in the background and sets up the image pager with them.
	 */
	final FragmentRecommend fragment;
	
	LoadRecommendTask(FragmentRecommend fragment, Object runningTask) {
		super(runningTask);
		this.fragment = fragment;
	}

	@Override
	protected ArrayList<RecommendUser> doInBackground(Void... params)
	{
		return DataManager.getInstance(fragment.activity).getRecommendList();
	}

	@Override
	protected void onPostExecute(ArrayList<RecommendUser> dataList)
	{
		// On failure the fragment's list, loader and pager stay as they were.
		if (dataList == null) {
			DialogUtil.showToast("获取推荐会员失败，跳转到缘分页面！");
			return;
		}
		Logger.info(FragmentRecommend.TAG, "dataList.size()=" + dataList.size());
		// Must be assigned before the loader is built, because RecommendItemProvider reads
		// recommendList by index.
		fragment.recommendList = dataList;
		fragment.imageHelper = new ImageLoader(
				fragment.activity, new RecommendItemProvider(this), 1);
		fragment.imageHelper.setDefaultImage(DialogUtil.getDefaultImage(), 2);
		fragment.imageHelper.setLazyLoad(true);
		// setActivity comes before setImageCount. The page count equals the list size, so an empty list
		// gives zero pages.
		fragment.imageViewPage.setActivity(fragment.activity);
		fragment.imageViewPage.setImageCount(fragment.recommendList.size());
	}
}

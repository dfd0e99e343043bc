/*
 * Fetches the user's photos in the background. The result code then decides whether FragmentMine
 * shows the photo count or a failure toast appears.
 */
package com.torbevio.aimei.container.main;

import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.user.MessageManager;

/**
 * Asynchronous task to load the album.
 */
class LoadAlbumTask extends BaseAsyncTask<Void, Void, Integer> {
	final FragmentMine mineFragment;
	
	LoadAlbumTask(FragmentMine fragment, Object runningTask) {
		super(runningTask);
		this.mineFragment = fragment;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return MessageManager.getUserPhotos(0);
	}

	@Override
	protected void onPostExecute(Integer code) {
		// Null gets the network-error toast, 0 refreshes the count and any other code gets the
		// album-failure toast. Checking null first keeps the unboxing in code == 0 from failing.
		if (code == null) {
			DialogUtil.showToast("网络连接失败，请检查网络连接设置是否正确！");
		} else if (code == 0) {
			mineFragment.showPhotoCount();
		} else {
			DialogUtil.showToast("获取择用户相册失败！");
		}
	}
}

/*
 * Praise button handler. It does nothing when the shown user's id equals indexMine's, starts
 * praisePhoto when the current photo still allows praise, and otherwise shows an already-praised
 * toast.
 */
package com.torbevio.aimei.module.mine;

import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.Logger;

class PraiseClickListener implements View.OnClickListener {
	final ActivityMinePhoto activity;

	PraiseClickListener(ActivityMinePhoto activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Logger.d(ActivityMinePhoto.TAG, "praise_en=="
				+ activity.currentPhoto.canPraise);
		if (activity.userId == activity.indexMine.userId)
			return;

		if (activity.currentPhoto.canPraise) {
			activity.praisePhoto();
		} else {
			DialogUtil.showToast("已点过赞了哦~~");
		}
	}

}

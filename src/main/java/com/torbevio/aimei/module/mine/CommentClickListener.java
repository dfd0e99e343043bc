package com.torbevio.aimei.module.mine;

import android.content.Intent;
import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.view.ActivityPhotoComment;
import com.torbevio.aimei.net.model.CommentItem;

class CommentClickListener implements View.OnClickListener {
	final ActivityMinePhoto activity;

	CommentClickListener(ActivityMinePhoto activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		// Only your own photos with status "0" are blocked. Status is read from indexMine.photoList
		// at position, so that list must match the shown position.
		if ((activity.currentPhoto.userId == activity.indexMine.userId)
				&& "0".equals(((CommentItem) activity.indexMine.photoList.get(activity.position))
						.photoStatus)) {
			DialogUtil.showToast("图片未审核不能评论哦~~");
		} else {
			Intent intent = new Intent(activity, ActivityPhotoComment.class);
			// The comment screen receives the photo position and user_id.
			intent.putExtra("position", activity.position);
			intent.putExtra("user_id", activity.userId);
			activity.startActivity(intent);
		}
	}
}

package com.torbevio.aimei.module.mine;

import android.content.Intent;
import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.view.ActivityPhotoComment;
import com.torbevio.aimei.net.model.CommentItem;

class CommentClickListener implements View.OnClickListener {
	final ActivityMinePhoto photo;

	CommentClickListener(ActivityMinePhoto photo) {
		this.photo = photo;
	}

	@Override
	public void onClick(View paramView) {
		// Only your own photos with status "0" are blocked. Status is read from indexMine.photoList
		// at position, so that list must match the shown position.
		if ((photo.currentPhoto.userId == photo.indexMine.userId)
				&& "0".equals(((CommentItem) photo.indexMine.photoList.get(photo.position))
						.photoStatus)) {
			DialogUtil.showToast("图片未审核不能评论哦~~");
		} else {
			Intent intent = new Intent(photo, ActivityPhotoComment.class);
			// The comment screen receives the photo position and user_id.
			intent.putExtra("position", photo.position);
			intent.putExtra("user_id", photo.userId);
			photo.startActivity(intent);
		}
	}
}

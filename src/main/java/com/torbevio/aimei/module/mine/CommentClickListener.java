package com.torbevio.aimei.module.mine;

import android.content.Intent;
import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.view.ActivityPhotoComment;
import com.torbevio.aimei.data.model.UserPhoto;

class CommentClickListener implements View.OnClickListener {
	final ActivityMinePhoto photo;

	CommentClickListener(ActivityMinePhoto m) {
		this.photo = m;
	}

	@Override
	public void onClick(View paramView) {
		// Only your own photos with status "0" are blocked. Status is read from indexMine.photos
		// at screenPhotoNum, so that list must match the shown position.
		if ((photo.currentPhoto.ownerId == photo.indexMine.id)
				&& "0".equals(((UserPhoto) photo.indexMine.photos.get(photo.screenPhotoNum))
						.status)) {
			DialogUtil.showToast("图片未审核不能评论哦~~");
		} else {
			Intent intent = new Intent(photo, ActivityPhotoComment.class);
			// The comment screen receives the photo position and user_id.
			intent.putExtra("position", photo.screenPhotoNum);
			intent.putExtra("user_id", photo.userId);
			photo.startActivity(intent);
		}
	}
}

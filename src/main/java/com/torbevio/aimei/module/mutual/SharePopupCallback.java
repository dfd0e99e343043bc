/*
 * Receives the upload callbacks of the share popup and writes each uploaded photo into owner.self,
 * the user's in-memory album.
 */
package com.torbevio.aimei.module.mutual;

import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.model.CommentItem;
import com.torbevio.aimei.net.user.PhotoCallback;

// "晒靓照"上传完成后，把新照片加到自己的相册最前面
class SharePopupCallback implements PhotoCallback {
	final ActivityMessageSystemPage owner;

	SharePopupCallback(ActivityMessageSystemPage systempage) {
		owner = systempage;
	}

	@Override
	public void onPhotoUploaded(String localPath, String url, String photoId) {
		Logger.debug(ActivityMessageSystemPage.TAG, "sharePhoto, photoUrl = " + url);
		CommentItem item = new CommentItem();
		item.photo = url;
		// The icon urls come from the photo url by replacing every ".jpg": "a/b.jpg" gives
		// "a/b_icon1.jpg" and "a/b_icon2.jpg".
		item.icon1 = url.replace(".jpg", "_icon1.jpg");
		item.icon2 = url.replace(".jpg", "_icon2.jpg");
		item.userId = owner.self.userId;
		item.id = photoId;
		item.photoStatus = "0";
		owner.self.photoList.add(0, item);
		// photoCount is raised together with the list so that the two stay in step.
		owner.self.photoCount += 1;
	}

	@Override
	public void onAddFinished() {
		Logger.debug(ActivityMessageSystemPage.TAG, "sharePhoto finished");
	}
}

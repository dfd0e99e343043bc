/*
 * Photo callback for ActivityMessageSystemPage. It stores an uploaded picture's URLs on owner.self
 * as a pending head image, then uploads the updated profile.
 */
package com.torbevio.aimei.module.mutual;

import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.data.UserInfoUploader;
import com.torbevio.aimei.net.user.PhotoCallback;

// 上传头像完成后，设为自己的新头像（待审核）并提交
class OtherPopupCallback implements PhotoCallback {
	final ActivityMessageSystemPage owner;

	OtherPopupCallback(ActivityMessageSystemPage systempage) {
		owner = systempage;
	}

	@Override
	public void onPhotoUploaded(String localPath, String url, String photoId) {
		Logger.debug(ActivityMessageSystemPage.TAG, "uploadPortrait, photoUrl = " + url);
		owner.self.preHeadUrl = url;
		// Both variants replace every ".jpg" in the URL; for a/b.jpg they become a/b_icon1.jpg and
		// a/b_icon2.jpg.
		owner.self.preHeadUrlM = url.replace(".jpg", "_icon1.jpg");
		owner.self.preHeadUrlH = url.replace(".jpg", "_icon2.jpg");
		owner.self.headStatus = 0;
		new UserInfoUploader().upload(owner.self);
	}

	// Later camera or gallery results go to the photo popup again.
	@Override
	public void onAddFinished() {
		owner.popupIndex = 1;
	}
}

/*
 * Handles a finished avatar upload. It stores the new remote URL and two derived icon URLs on the
 * shared session user, sets headStatus to 1, caches the local file under all three URLs, saves the
 * user and redraws the avatar.
 */
package com.torbevio.aimei.container.main;

import com.torbevio.aimei.net.db.UserDao;
import com.torbevio.aimei.net.user.ImageLoader;
import com.torbevio.aimei.net.user.PhotoCallback;

class AvatarUploadListener implements PhotoCallback {
    final FragmentMine fragment;

    AvatarUploadListener(FragmentMine mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public void onPhotoUploaded(String localUrl, String remoteUrl, String photoId) {
        fragment.user.preHeadUrl = remoteUrl;
        // For example ".../a.jpg" becomes ".../a_icon1.jpg" here and ".../a_icon2.jpg" below.
        // Every ".jpg" in the URL is replaced, not only the last one.
        fragment.user.preHeadUrlM = remoteUrl.replace(".jpg", "_icon1.jpg");
        fragment.user.preHeadUrlH = remoteUrl.replace(".jpg", "_icon2.jpg");
        fragment.user.headStatus = 1;
        ImageLoader imageLoader = new ImageLoader(fragment.activity, 160, 160);
        imageLoader.cacheImage(fragment.user.preHeadUrl, localUrl);
        imageLoader.cacheImage(fragment.user.preHeadUrlM, localUrl);
        imageLoader.cacheImage(fragment.user.preHeadUrlH, localUrl);
        new UserDao().save(fragment.user);
        fragment.refreshAvatar();
    }

    @Override
    public void onAddFinished() {
        // no op
    }
}

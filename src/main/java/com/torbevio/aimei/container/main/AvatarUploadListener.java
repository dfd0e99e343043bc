package com.torbevio.aimei.container.main;

import com.torbevio.aimei.net.db.UserDao;
import com.torbevio.aimei.net.user.ImageLoader;
import com.torbevio.aimei.net.user.UploadCallback;

/**
 * Applies a finished avatar upload to the session user, stores the user, then redraws the avatar.
 */
class AvatarUploadListener implements UploadCallback {
    final FragmentMine fragment;

    AvatarUploadListener(FragmentMine mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public void onUploaded(String localUrl, String remoteUrl, String backupUrl) {
        fragment.user.avatarUrl = remoteUrl;
        // Icon URLs are derived from the remote URL by suffix, for example "a/p.jpg" becomes
        // "a/p_icon1.jpg". Every ".jpg" in the string is replaced.
        fragment.user.avatarIconSmall = remoteUrl.replace(".jpg", "_icon1.jpg");
        fragment.user.avatarIconLarge = remoteUrl.replace(".jpg", "_icon2.jpg");
        fragment.user.avatarStatus = 1;
        ImageLoader imageLoader = new ImageLoader(fragment.activity, 160, 160);
        // All three URLs are cached against the same local file, so the new avatar shows without a
        // download.
        imageLoader.cacheImage(fragment.user.avatarUrl, localUrl);
        imageLoader.cacheImage(fragment.user.avatarIconSmall, localUrl);
        imageLoader.cacheImage(fragment.user.avatarIconLarge, localUrl);
        new UserDao().save(fragment.user);
        fragment.refreshAvatar();
    }

    @Override
    public void onUploadCancelled() {
        // no op
    }
}

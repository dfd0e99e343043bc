/*
 * Upload callback for changing the portrait. It records the uploaded URL and its two icon variants
 * as the user's pending head URLs and sets headStatus to 0. It then caches all three against the
 * local placeholder through a 160x160 ImageLoader and uploads the changed user record.
 * onAddFinished does nothing.
 */
package com.torbevio.aimei.module.mine;

import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.data.UserInfoUploader;
import com.torbevio.aimei.net.user.ImageLoader;
import com.torbevio.aimei.net.user.PhotoCallback;

class PortraitEditCallback implements PhotoCallback {
    final ActivityMinePhotos activity;

    PortraitEditCallback(ActivityMinePhotos activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoUploaded(String placeholder, String realUrl, String photoId) {
        Logger.d(ActivityMinePhotos.TAG, "showEditPortrait, photoUrl =  "
                + realUrl);

        activity.user.preHeadUrl = realUrl;
        activity.user.preHeadUrlM = realUrl.replace(".jpg",
                "_icon1.jpg");
        activity.user.preHeadUrlH = realUrl.replace(".jpg",
                "_icon2.jpg");
        // The head fields are set before caching and uploading, so the uploaded record carries the
        // new URLs.
        activity.user.headStatus = 0;
        ImageLoader imageLoader = new ImageLoader(activity, 160, 160);
        imageLoader
                .cacheImage(activity.user.preHeadUrl, placeholder);
        imageLoader
                .cacheImage(activity.user.preHeadUrlM, placeholder);
        imageLoader
                .cacheImage(activity.user.preHeadUrlH, placeholder);
        new UserInfoUploader().upload(activity.user);

    }

    @Override
    public void onAddFinished() {
    }
}

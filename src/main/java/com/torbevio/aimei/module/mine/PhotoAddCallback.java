/*
 * Upload callback for the single-photo viewer. When a new photo's URL and id arrive, it caches the
 * full image and both derived icon URLs against the local placeholder. It then inserts a matching
 * CommentItem at the front of indexMine's photo list, raises the count, and refreshes the
 * thumbnails and pager to show the new photo at index 0. onAddFinished does nothing.
 */
package com.torbevio.aimei.module.mine;

import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.model.CommentItem;
import com.torbevio.aimei.net.user.PhotoCallback;

class PhotoAddCallback implements PhotoCallback {
    final ActivityMinePhoto activity;

    PhotoAddCallback(ActivityMinePhoto activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoUploaded(String placeholder, String photoUrl, String photoId) {
        Logger.d(ActivityMinePhoto.TAG, "addPhotos, photoUrl =  "
                + photoUrl);

        activity.selectPicPopup = null;
        activity.imageLoader.cacheImage(photoUrl, placeholder);
        // Icon URLs come from replacing ".jpg" with "_icon1.jpg" or "_icon2.jpg"; a URL without
        // ".jpg" leaves all three URLs the same.
        activity.imageLoader.cacheImage(photoUrl.replace(".jpg", "_icon1.jpg"),
                placeholder);
        activity.imageLoader.cacheImage(photoUrl.replace(".jpg", "_icon2.jpg"),
                placeholder);

        CommentItem cItem = new CommentItem();
        cItem.photo = photoUrl;
        cItem.icon1 = photoUrl.replace(".jpg", "_icon1.jpg");
        cItem.icon2 = photoUrl.replace(".jpg", "_icon2.jpg");
        cItem.userId = activity.indexMine.userId;
        cItem.id = photoId;
        cItem.photoStatus = "0";
        cItem.praiseCount = 0;
        activity.indexMine.photoList.add(0, cItem);
        activity.indexMine.photoCount += 1;

        activity.refreshThumbs();
        activity.photoPagerAdapter.resetPages(0);
        activity.currentPhoto = cItem;
        activity.showPhotoInfo();
    }

    @Override
    public void onAddFinished() {
    }

}

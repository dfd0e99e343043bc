/*
 * Keeps ActivityMinePhoto in step with the pager. Each selected page becomes the activity's
 * position, updates the "n/total" counter, sets currentPhoto from personInfo's list and shows its
 * info. When the user reaches the last loaded page while more photos exist, it asks the adapter to
 * load more.
 */
package com.torbevio.aimei.module.mine;

import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.model.CommentItem;

class PhotoPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final ActivityMinePhoto activity;

    PhotoPageListener(ActivityMinePhoto activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Logger.d(ActivityMinePhoto.TAG, "onPageSelected");
        activity.position = position;
        activity.imageNumText.setText(String.format("%d/%d", (activity.position + 1),
                activity.personInfo.photoCount));
        activity.currentPhoto = (CommentItem) activity.personInfo.photoList.get(activity.position);
        activity.showPhotoInfo();
        // Example: with 10 URLs loaded and photoCount 25, selecting page 9 triggers refreshPages;
        // with photoCount 10 it does not.
        if ((position == activity.photoUrls.size() - 1)
                && (position < activity.personInfo.photoCount - 1)) {
            activity.photoPagerAdapter.refreshPages();
        }
    }
}

/*
 * FragmentStatePagerAdapter behind ActivityMinePhoto's photo pager. Its page count is the size of
 * the activity's photoUrls, each page is a new PhotoFragment for its index, and live fragments are
 * tracked by index so other code can reach the one on screen. refreshPages asks personInfo to load
 * more photos and, through PagerReadyCallback, calls resetPages when they are ready.
 */
package com.torbevio.aimei.module.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.HashMap;

class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    final ActivityMinePhoto activity;

    private PhotoFragment currentFragment;
    /**
     * Raw map from page index to live PhotoFragment. getItem adds entries and destroyItem removes
     * them, so getFragment returns null for a page not currently instantiated.
     */
    private final HashMap fragments = new HashMap();

    public PhotoPagerAdapter(ActivityMinePhoto activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.photoUrls.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // always recreate pages when the data set changes
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int i) {
        this.currentFragment = PhotoFragment.newInstance(i, activity.userId);
        this.fragments.put(i, currentFragment);
        return this.currentFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PhotoFragment fragment = (PhotoFragment) object;
        // The bitmap is released before the superclass destroys the page.
        fragment.releaseImage();
        this.fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public PhotoFragment getFragment(int keyPosition) {
        return (PhotoFragment) this.fragments.get(keyPosition);
    }

    public synchronized void refreshPages() {
        activity.personInfo.loadMorePhotos(this, new PagerReadyCallback(this));
    }

    protected void resetPages(int currentItem) {
        // When photoPager is null nothing happens. photoUrls is rebuilt before
        // notifyDataSetChanged() so that getCount() returns the new size. The counter uses
        // activity.position, which this method leaves unchanged.
        if (activity.photoPager != null) {
            activity.photoUrls = activity.buildPhotoUrls();
            notifyDataSetChanged();
            activity.photoPager.setCurrentItem(currentItem);
            activity.imageNumText.setText(String.format("%d/%d", (activity.position + 1),
                    activity.personInfo.photoCount));
        }
    }
}

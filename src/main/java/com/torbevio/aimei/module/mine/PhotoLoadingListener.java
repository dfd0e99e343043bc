/*
 * Loader callbacks that keep the large photo view and its thumbnail in step with each load of one
 * image.
 */
package com.torbevio.aimei.module.mine;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.torbevio.aimei.common.util.Logger;

/**
 * Load callbacks for one photo in ActivityMinePhoto; they switch the photo and thumbnail
 * views and savePhotoLayout. imageIndex is used only in logs.
 */
class PhotoLoadingListener implements ImageLoadingListener {

    final ActivityMinePhoto activity;
	final int imageIndex;
	final ImageView thumbView;
	final ImageView photoView;

	PhotoLoadingListener(ActivityMinePhoto activity,int imageIndex, ImageView thumbView, ImageView photoView) {
        this.activity = activity;
		this.imageIndex = imageIndex;
		this.thumbView = thumbView;
		this.photoView = photoView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		Logger.debug(ActivityMinePhoto.TAG,
				String.format("onLoadingStarted, imageNum=%d,%s", imageIndex, imageUri));
        showPlaceholder();
        thumbView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		Logger.debug(ActivityMinePhoto.TAG, String.format("onLoadingFailed, imageNum=%d,%s", imageIndex, imageUri));
        showPlaceholder();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		Logger.debug(ActivityMinePhoto.TAG, String.format("onLoadingComplete, imageNum=%d,%s", imageIndex, imageUri));
        showImage();
        thumbView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		Logger.debug(ActivityMinePhoto.TAG, String.format("onLoadingCancelled, imageNum=%d,%s", imageIndex, imageUri));
        showPlaceholder();
    }

    /**
     * savePhotoLayout is made visible in both states. Its null check also guards the isLoading
     * write, so without the layout this class never changes isLoading.
     */
    private void showPlaceholder() {
        photoView.setVisibility(View.INVISIBLE);
        if (activity.savePhotoLayout != null) {
            activity.savePhotoLayout.setVisibility(View.VISIBLE);
            activity.isLoading = false;
        }
    }

    private void showImage() {
        photoView.setVisibility(View.VISIBLE);
        if (activity.savePhotoLayout != null) {
            activity.savePhotoLayout.setVisibility(View.VISIBLE);
            activity.isLoading = true;
        }
    }
}

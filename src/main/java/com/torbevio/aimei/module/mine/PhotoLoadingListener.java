package com.torbevio.aimei.module.mine;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.torbevio.aimei.common.util.Logger;

/**
 * Load callbacks for one photo in ActivityMinePhoto; they switch the progress view and
 * savePhotoLayout. imageIndex is used only in logs.
 */
class PhotoLoadingListener implements ImageLoadingListener {

    final ActivityMinePhoto photo;
	final int imageIndex;
	final ImageView image;
	final ImageView progress;

	PhotoLoadingListener(ActivityMinePhoto photo,int imageIndex, ImageView image, ImageView progress) {
        this.photo = photo;
		this.imageIndex = imageIndex;
		this.image = image;
		this.progress = progress;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		Logger.debug(ActivityMinePhoto.TAG,
				String.format("onLoadingStarted, imageNum=%d,%s", imageIndex, imageUri));
        // Start, failure and cancel all go through showPlaceholder; only completion goes through
        // showImage.
        showPlaceholder();
        image.setVisibility(View.VISIBLE);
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
        image.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		Logger.debug(ActivityMinePhoto.TAG, String.format("onLoadingCancelled, imageNum=%d,%s", imageIndex, imageUri));
        showPlaceholder();
    }

    private void showPlaceholder() {
        progress.setVisibility(View.INVISIBLE);
        // When savePhotoLayout is null, isLoading is left unchanged.
        if (photo.savePhotoLayout != null) {
            photo.savePhotoLayout.setVisibility(View.VISIBLE);
            photo.isLoading = false;
        }
    }

    private void showImage() {
        progress.setVisibility(View.VISIBLE);
        // isLoading changes only together with savePhotoLayout's visibility.
        if (photo.savePhotoLayout != null) {
            photo.savePhotoLayout.setVisibility(View.VISIBLE);
            photo.isLoading = true;
        }
    }
}

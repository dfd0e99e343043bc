/*
 * After a photo deletion finishes, clears the activity's photo lists and then reloads the photos,
 * reaching the activity through the delete listener.
 */
package com.torbevio.aimei.module.mine;

class PhotoDeleteCallback implements PhotoDoneCallback {
    final PhotoDeleteClickListener listener;

    PhotoDeleteCallback(PhotoDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDone() {
        listener.parent.activity.clearPhotoLists();
        listener.parent.activity.reloadPhotos();
    }
}

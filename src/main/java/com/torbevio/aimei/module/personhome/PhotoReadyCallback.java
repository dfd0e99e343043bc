/*
 * Redraws the photo strip once userInfo's photos have loaded.
 */
package com.torbevio.aimei.module.personhome;

import com.torbevio.aimei.net.model.ReadyCallback;

class PhotoReadyCallback implements ReadyCallback {

    final CenterPhotoFragment fragment;

    PhotoReadyCallback(CenterPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        // The load may finish after the view is gone, and refreshView would then touch views that
        // no longer exist.
        if (fragment.getView() != null) {
            fragment.refreshView();
        }
    }
}

/*
 * Once more photos are ready, rebuilds the adapter's pages and selects the index that was last
 * before the rebuild, so the user stays on the page they had reached.
 */
package com.torbevio.aimei.module.mine;

import com.torbevio.aimei.net.model.ReadyCallback;

class PagerReadyCallback implements ReadyCallback {
    final PhotoPagerAdapter adapter;

    PagerReadyCallback(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReady() {
        int lastPosition = adapter.activity.photoUrls.size() - 1;
        adapter.resetPages(lastPosition);
    }
}

/*
 * Receives the answer to a location request started by LocationUserLoader.handleLocation. Both
 * outcomes first cancel the pending LocationTimeoutTask, so the timeout fallback does not act as
 * well, and then hide the fragment's status text.
 */
package com.torbevio.aimei.module.nearby;

import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.LoadCallback;
import com.torbevio.aimei.net.model.LocationInfo;
import com.torbevio.aimei.net.user.LocationListener;

class LocationCallback implements LocationListener {
    final LocationUserLoader owner;
    final LoadCallback callback;

    LocationCallback(LocationUserLoader owner, LoadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onLocated(LocationInfo location) {
        owner.cancelTimeout();
        owner.fragment.statusText.setVisibility(View.GONE);
        callback.onConditionReady(location, false);
    }

    @Override
    public void onFailed() {
        owner.cancelTimeout();
        owner.fragment.statusText.setVisibility(View.GONE);
        // On failure only a toast is shown; the load callback is not called, so no condition
        // reaches it.
        DialogUtil.showToast("定位失败，请重新尝试！");
    }
}

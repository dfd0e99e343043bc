/*
 * Runs when a location request has not answered within the delay posted by
 * LocationUserLoader.scheduleTimeout. It stops listening and falls back to the manager's last
 * location, passing it to the load callback when it is valid and otherwise showing a toast.
 */
package com.torbevio.aimei.module.nearby;

import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.LoadCallback;
import com.torbevio.aimei.net.model.LocationInfo;
import com.torbevio.aimei.net.user.LocationListener;
import com.torbevio.aimei.net.user.LocationManager;

class LocationTimeoutTask implements Runnable {
    final LocationUserLoader owner;
    final LocationManager locationManager;
    final LocationListener listener;
    final LoadCallback callback;

    LocationTimeoutTask(LocationUserLoader owner, LocationManager locationManager,
                        LocationListener listener, LoadCallback callback) {
        this.owner = owner;
        this.locationManager = locationManager;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.fragment.statusText.setVisibility(View.GONE);
        // Removing the listener first keeps a late answer from reaching LocationCallback, which
        // would call the load callback a second time.
        locationManager.removeListener(listener);
        LocationInfo location = locationManager.getLastLocation();
        if (location.isValid())
            callback.onConditionReady(location, false);
        else
            DialogUtil.showToast("定位失败，请重新尝试！");
    }
}

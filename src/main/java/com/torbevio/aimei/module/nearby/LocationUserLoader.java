/*
 * Loads users near the device page by page, with the current LocationInfo as the load condition.
 * Both prepare methods go through handleLocation, which reports a known location at once, reports
 * a null condition when GPS is off, or starts a request. That request is answered by
 * LocationCallback, or after 5000 ms by LocationTimeoutTask. The fragment's statusText stays
 * visible while locating, and cached rows come from DataManager.
 */
package com.torbevio.aimei.module.nearby;

import android.view.View;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.DimenUtil;
import com.torbevio.aimei.common.util.LoadCallback;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.util.PageView;
import com.torbevio.aimei.common.util.PagedLoader;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.model.LocationInfo;
import com.torbevio.aimei.net.user.DataManager;
import com.torbevio.aimei.net.user.ImageLoader;
import com.torbevio.aimei.net.user.LocationListener;
import com.torbevio.aimei.net.user.LocationManager;

import java.util.ArrayList;

public class LocationUserLoader extends PagedLoader {
    final LocationFragment fragment;
    private ImageLoader imageLoader;
    /**
     * The latest timeout Runnable. Each new request replaces it, so cancelTimeout can remove only
     * the most recent one.
     */
    private Runnable timeoutTask;

    public LocationUserLoader(LocationFragment fragment) {
        super(ApiConfig.KEY_LOCATION_USERS);
        this.fragment = fragment;
        this.imageLoader = new ImageLoader(fragment.context, null, 5);
        imageLoader.init(DialogUtil.getScreenWidth(), 2);
    }

    //using customized LocationPageView
    @Override
    public PageView createPageView() {
        return new LocationPageView(fragment, imageLoader);
    }

    @Override
    public ArrayList loadCache(Object condition) {
        return DataManager.getInstance(fragment.context).getLocationUserCache();
    }

    @Override
    public ArrayList loadData(int page, Object condition) {
        Logger.d(LocationFragment.TAG, "loadData, page = " + page);
        // The condition must be a LocationInfo or null; any other type fails the cast.
        LocationInfo location = (LocationInfo) condition;
        return DataManager.getInstance(fragment.context).loadLocationUsers(location, page);
    }

    @Override
    public boolean preparePageCondition(int page, LoadCallback callback) {
        // The page number is not used, so every page checks the location again.
        return handleLocation(callback);
    }

    @Override
    public boolean prepareCondition(LoadCallback callback) {
        return handleLocation(callback);
    }

    /**
     * Returns true in every branch; the outcome is reported through the callback or a toast.
     */
    private boolean handleLocation(LoadCallback callback) {
        LocationManager manager = LocationManager.getInstance();
        if (!manager.isLocated()) {
            fragment.statusText.setVisibility(View.VISIBLE);
            // Not located and GPS off: the status shows the open-GPS tip, and the callback gets a
            // null condition with the flag set to true.
            if (!DimenUtil.isGpsEnabled(fragment.context)) {
                fragment.statusText.setText(R.string.opengps_tips);
                callback.onConditionReady(null, true);
            } else {
                fragment.statusText.setText("定位中，请稍后...");
                LocationListener listener = new LocationCallback(this, callback);
                // The task is stored before the request starts so that LocationCallback can cancel
                // it through cancelTimeout.
                timeoutTask = new LocationTimeoutTask(this, manager, listener, callback);
                manager.requestLocation(listener);
                scheduleTimeout();
            }
        } else {
            fragment.statusText.setVisibility(View.GONE);
            LocationInfo location = manager.getLastLocation();
            // Already located: a last location that fails isValid produces only a toast, and the
            // callback is not called.
            if (location.isValid())
                callback.onConditionReady(location, false);
            else
                DialogUtil.showToast("定位失败，请重新尝试！");
        }
        return true;
    }

    private void scheduleTimeout() {
        if (timeoutTask != null) {
            // Posted on the list's inner view, so it runs on that view's UI thread after 5000 ms;
            // removeCallbacks needs this same Runnable instance.
            fragment.listView.getInnerView().postDelayed(timeoutTask, 5000);
        }
    }

    final void cancelTimeout() {
        if (timeoutTask != null) {
            fragment.listView.getInnerView().removeCallbacks(timeoutTask);
        }
    }
}

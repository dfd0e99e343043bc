/*
 * Support fragment with a shortcut to its host activity and a flag that only records a load
 * request; nothing here loads data, subclasses read isLoading.
 */
package com.torbevio.aimei.common.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Support fragment with the host activity at hand and a loading flag.
 */
public class BaseFragment extends Fragment {

    private boolean loading = false;

    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Marks whether the fragment loads its data once it is visible.
     */
    public void loadIfVisible(boolean load) {
        loading = load;
    }

    public boolean isLoading() {
        return loading;
    }
}

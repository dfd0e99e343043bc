package com.torbevio.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbevio.aimei.common.util.BaseFragment;
import com.torbevio.aimei.common.util.Logger;

/**
 * Logs the overrides it passes through. It runs onFirstVisible once per instance, then
 * onResumeVisible or onVisibleAgain on later visible passes.
 */
public abstract class LazyFragment extends BaseFragment {

    private static final String TAG = LazyFragment.class.getSimpleName();

    private View mView = null;
    /**
     * Shared by onResume() and onSelected, so onFirstVisible runs only once, whichever of the two
     * triggers it first.
     */
    private boolean _firstVisibleDone = false;

    @Override
    public void onAttach(Activity activity) {
        Logger.d(TAG, this + ", onAttach");
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d(TAG, this + ", onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        Logger.d(TAG, this + ", onCreateView, mView = " + mView);
        // The view is built once and cached. While mView is set, later calls return the cached
        // view, which the fragment manager took out of its container when the view was destroyed.
        if (mView == null) {
            mView = createView(inflater, container, savedInstanceState);
            return mView;
        } else {
            Logger.w(TAG, "mView has created");
            return mView;
        }
    }

    /**
     * Subclasses override this; the default builds no view.
     */
    public View createView(LayoutInflater inflater,
                           ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.d(TAG, this + ", onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        Logger.d(TAG, this + ", onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        Logger.d(TAG, this + ", onResume");
        super.onResume();
        // Only acts when isReallyVisible() holds for the whole parent chain.
        boolean visible = isReallyVisible();
        Logger.d(TAG, this + ", onResume reallyVisible = " + visible);
        if (visible) {
            if (!_firstVisibleDone) {
                onFirstVisible();
                _firstVisibleDone = true;
            } else {
                onResumeVisible();
            }
        }
    }

    @Override
    public void onPause() {
        Logger.d(TAG, this + ", onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        Logger.d(TAG, this + ", onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Logger.d(TAG, this + ", onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Logger.d(TAG, this + ", doDestroy, mView = " + mView);
        // Dropping the cached view lets createView run again on the next call.
        mView = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Logger.d(TAG, this + ", onDetach");
        super.onDetach();
    }

    @Override
    public void setArguments(Bundle args) {
        Logger.d(TAG, this + ", setArguments");
        super.setArguments(args);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, this + ", onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger.d(TAG, this + ", setUserVisibleHint, isVisibleToUser = " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void onSelected() {//when this tab be selected by other tab
        Logger.d(TAG, this + ", onSelected");
        // Does nothing unless isResumed() returns true.
        if (isResumed()) {
            if (!_firstVisibleDone) {
                onFirstVisible();
                _firstVisibleDone = true;
            } else {
                onVisibleAgain();
            }
        }
    }

    public boolean onBackPress() {
        Logger.d(TAG, this + ", onBackPress");
        return false;
    }

    protected abstract void onFirstVisible();

    protected void onVisibleAgain() {
    }

    protected void onResumeVisible() {
    }


    /**
     * Walks up through getParentFragment() while getUserVisibleHint() holds. The result is true
     * only if it held for this fragment and every ancestor up to a null parent, and false at the
     * first one that fails.
     */
    protected boolean isReallyVisible() {
        Fragment fragment = this;
        while (fragment.getUserVisibleHint()) {
            fragment = fragment.getParentFragment();
            if (fragment == null) {
                return true;
            }
        }
        return false;
    }

}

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
     * Shared by n() and onSelected, so onFirstVisible runs only once, whichever of the two
     * triggers it first.
     */
    private boolean _firstVisibleDone = false;

    @Override
    public void a(Activity activity) {
        Logger.d(TAG, this + ", onAttach");
        super.a(activity);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        Logger.d(TAG, this + ", onCreate");
        super.d(savedInstanceState);
    }

    @Override
    public View a(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        Logger.d(TAG, this + ", onCreateView, mView = " + mView);
        // The view is built once and cached. While mView is set, later calls return null instead
        // of the cached view.
        if (mView == null) {
            mView = createView(inflater, container, savedInstanceState);
            return mView;
        } else {
            Logger.w(TAG, "mView has created");
            return null;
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
    public void e(Bundle savedInstanceState) {
        Logger.d(TAG, this + ", onActivityCreated");
        super.e(savedInstanceState);
    }

    @Override
    public void m() {
        Logger.d(TAG, this + ", onStart");
        super.m();
    }

    @Override
    public void n() {
        Logger.d(TAG, this + ", onResume");
        super.n();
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
    public void o() {
        Logger.d(TAG, this + ", onPause");
        super.o();
    }

    @Override
    public void p() {
        Logger.d(TAG, this + ", onStop");
        super.p();
    }

    @Override
    public void q() {
        Logger.d(TAG, this + ", onDestroyView");
        super.q();
    }

    @Override
    public void onDestroy() {
        Logger.d(TAG, this + ", doDestroy, mView = " + mView);
        // Dropping the cached view lets createView run again on the next call.
        mView = null;
    }

    @Override
    public void t() {
        Logger.d(TAG, this + ", onDetach");
        super.t();
    }

    @Override
    public void b(Bundle args) {
        Logger.d(TAG, this + ", setArguments");
        super.b(args);
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, this + ", onActivityResult");
        super.a(requestCode, resultCode, data);
    }

    @Override
    public void d(boolean isVisibleToUser) {
        Logger.d(TAG, this + ", setUserVisibleHint, isVisibleToUser = " + isVisibleToUser);
        super.d(isVisibleToUser);
    }

    public void onSelected() {//when this tab be selected by other tab
        Logger.d(TAG, this + ", onSelected");
        // Does nothing unless i() returns true.
        if (i()) {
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
     * Walks up through f() while k() holds. The result is true only if k() held for this fragment
     * and every ancestor up to a null parent, and false at the first k() that fails.
     */
    protected boolean isReallyVisible() {
        Fragment fragment = this;
        while (fragment.k()) {
            fragment = fragment.f();
            if (fragment == null) {
                return true;
            }
        }
        return false;
    }

}

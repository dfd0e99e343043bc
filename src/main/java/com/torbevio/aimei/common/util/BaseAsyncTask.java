/*
 * AsyncTask base that keeps a reference to the object it reports back to, set once in the
 * constructor.
 */
package com.torbevio.aimei.common.util;

import android.os.AsyncTask;

/**
 * AsyncTask that keeps the object it runs for (an activity, a fragment, a dialog or a lock).
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    protected final Object owner;

    public BaseAsyncTask(Object owner) {
        this.owner = owner;
    }
}

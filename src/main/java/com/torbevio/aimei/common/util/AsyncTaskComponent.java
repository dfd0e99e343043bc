/*
 * Groups an activity base whose releaseResources hook runs in onDestroy before the framework's own
 * teardown, so subclasses free what they hold while the activity's state is still reachable.
 */
package com.torbevio.aimei.common.util;

import com.torbevio.aimei.common.view.ActivityBase;

/**
 * Holder of the base activity of screens that run BaseAsyncTasks.
 */
public class AsyncTaskComponent {

    /**
     * Activity that releases its resources once, when it is destroyed. Subclasses override
     * releaseResources and call super.
     */
    public static class AsyncTaskActivity extends ActivityBase {

        protected void releaseResources() {
            Logger.d("AsyncTaskActivity", "releaseResources, " + this);
        }

        @Override
        protected void onDestroy() {
            releaseResources();
            super.onDestroy();
        }
    }
}

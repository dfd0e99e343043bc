/*
 * Finishes a logout. Whatever code comes back, it clears the session, stops push, opens
 * ActivityLaunch with launch_type 2 and finishes the main activity. It reaches the activity
 * through the chain LogoutConfirmListener, then MenuClickListener, then FragmentMine.
 */
package com.torbevio.aimei.container.main;

import android.content.Intent;

import com.torbevio.aimei.common.thirdparty.JPushReceiver;
import com.torbevio.aimei.container.launch.ActivityLaunch;
import com.torbevio.aimei.net.model.LogoutListener;
import com.torbevio.aimei.net.user.SessionManager;

class LogoutCallback implements LogoutListener {
    final LogoutConfirmListener logoutListener;
    
    LogoutCallback(LogoutConfirmListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    /**
     * Start and finish need no action here; all the work happens in onLogoutResult.
     */
    @Override
    public void onLogoutStart() {
    }

    @Override
    public void onLogoutFinish() {
    }

    @Override
    public void onLogoutResult(int code) {
        SessionManager.getInstance().clear();
        // The signed-out account gets no more pushes; the next sign-in starts push again.
        JPushReceiver.stopJPush(logoutListener.menuListener.fragment.activity);
        Intent launchIntent = new Intent(logoutListener.menuListener.fragment.activity, ActivityLaunch.class);
        launchIntent.putExtra("launch_type", 2);
        logoutListener.menuListener.fragment.activity.startActivity(launchIntent);
        ActivityMain.finishInstance();
    }
}

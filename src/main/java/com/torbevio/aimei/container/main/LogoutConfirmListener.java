package com.torbevio.aimei.container.main;

import android.content.DialogInterface;

import com.torbevio.aimei.net.model.UserInfo;

/**
 * Runs only on the confirm button. It starts logout of the session user and continues in
 * LogoutCallback.
 */
class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final MenuClickListener menuListener;
    
    LogoutConfirmListener(MenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserInfo user = menuListener.fragment.user;
        user.logout(new LogoutCallback(this));
    }
}

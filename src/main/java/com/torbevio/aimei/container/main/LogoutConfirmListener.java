/*
 * Runs when the positive button of the logout dialog is pressed. It logs the session user out with
 * a LogoutCallback that holds this listener.
 */
package com.torbevio.aimei.container.main;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final MenuClickListener menuListener;
    
    LogoutConfirmListener(MenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        menuListener.fragment.user.logout(new LogoutCallback(this));
    }
}

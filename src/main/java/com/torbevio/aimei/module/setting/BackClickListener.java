/*
 * Click listener that closes its ActivitySetting through close(), the same path the back key
 * takes.
 */
package com.torbevio.aimei.module.setting;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ActivitySetting owner;

    BackClickListener(ActivitySetting owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.close();
    }
}

/*
 * Click listener that finishes its ActivityMineVip directly when the back view is tapped.
 */
package com.torbevio.aimei.module.wealth;

import android.view.View;

class VipBackListener implements View.OnClickListener {
    final ActivityMineVip owner;

    VipBackListener(ActivityMineVip owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}

/*
 * Click listener attached to the VIP rights view; its onClick body is empty, so clicks there do
 * nothing.
 */
package com.torbevio.aimei.module.wealth;

import android.view.View;

class VipRightsListener implements View.OnClickListener {
    final ActivityMineVip owner;

    VipRightsListener(ActivityMineVip owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}

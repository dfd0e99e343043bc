/*
 * Click listener for the blocked-user row: each click builds an explicit Intent from the owning
 * ActivitySetting and starts ActivityBlackUser on top of it.
 */
package com.torbevio.aimei.module.setting;

import android.content.Intent;
import android.view.View;

import com.torbevio.aimei.common.view.ActivityBlackUser;

class BlackUserClickListener implements View.OnClickListener {
    final ActivitySetting owner;

    BlackUserClickListener(ActivitySetting owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner, ActivityBlackUser.class);
        owner.startActivity(intent);
    }
}

/*
 * Opens ActivityHistory with type 1, which selects the VIP history list and its empty-list message
 * there.
 */
package com.torbevio.aimei.module.wealth;

import android.content.Intent;
import android.view.View;

class VipHistoryListener implements View.OnClickListener {
    final ActivityMineVip owner;

    VipHistoryListener(ActivityMineVip owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner, ActivityHistory.class);
        intent.putExtra("type", 1);
        owner.startActivity(intent);
    }
}

/*
 * Click handler that forwards every click to ActivityMineModify.goBack and keeps no state of its
 * own.
 */
package com.torbevio.aimei.module.mine;

import android.view.View;

/**
 * Finish button handler; leaving the screen is left to goBack.
 */
class ModifyBackClickListener implements View.OnClickListener {
    final ActivityMineModify activity;

    ModifyBackClickListener(ActivityMineModify activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}

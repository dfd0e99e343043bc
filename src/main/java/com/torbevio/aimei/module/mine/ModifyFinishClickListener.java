package com.torbevio.aimei.module.mine;

import android.view.View;

/**
 * Finish button handler; leaving the screen is left to goBack.
 */
class ModifyFinishClickListener implements View.OnClickListener {
    final ActivityMineModify activity;

    ModifyFinishClickListener(ActivityMineModify activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}

package com.torbevio.aimei.module.wealth;

import android.view.View;

/**
 * Closes the history screen directly with finish().
 */
class HistoryBackListener implements View.OnClickListener {
    final ActivityHistory owner;

    HistoryBackListener(ActivityHistory t) {
        owner = t;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}

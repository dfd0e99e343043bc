/*
 * Click listener that ends its ActivityHistory by calling finish directly, not through close.
 */
package com.torbevio.aimei.module.wealth;

import android.view.View;

class HistoryBackListener implements View.OnClickListener {
    final ActivityHistory owner;

    HistoryBackListener(ActivityHistory owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}

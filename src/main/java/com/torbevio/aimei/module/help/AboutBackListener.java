/*
 * Click handler for the About screen's back control; every click calls the activity's onBack.
 */
package com.torbevio.aimei.module.help;

import android.view.View;

class AboutBackListener implements View.OnClickListener {

    final ActivityAbout activity;

    AboutBackListener(ActivityAbout activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBack();
    }
}

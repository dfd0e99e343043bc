/*
 * Click listener on the launch screen's pact view that opens ActivityPact on top of
 * ActivityLaunch.
 */
package com.torbevio.aimei.container.launch;

import android.content.Intent;
import android.view.View;

import com.torbevio.aimei.common.view.ActivityPact;

class PactClickListener implements View.OnClickListener {

    final ActivityLaunch activity;

    PactClickListener(ActivityLaunch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ActivityPact.class));
    }
}

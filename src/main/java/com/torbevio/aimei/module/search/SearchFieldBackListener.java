/*
 * Back button handler of the search form; it calls the activity's onBack.
 */
package com.torbevio.aimei.module.search;

import android.view.View;

class SearchFieldBackListener implements View.OnClickListener {

    final ActivitySearchField activity;

    SearchFieldBackListener(ActivitySearchField activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBack();
    }
}

/*
 * Click handler bound to one User; it opens that user's profile through DialogUtil.
 */
package com.torbevio.aimei.module.nearby;

import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.model.User;

/**
 * Opens the home page of the user of a tapped row.
 */
class LocationUserClickListener implements View.OnClickListener {
    final LocationFragment fragment;
    final User user;

    LocationUserClickListener(LocationFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // fragment.context is the host activity, set in LocationFragment.onCreate.
        DialogUtil.openUserProfile(fragment.context, user.userId);
    }
}

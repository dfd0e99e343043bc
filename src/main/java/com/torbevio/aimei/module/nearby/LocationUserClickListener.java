package com.torbevio.aimei.module.nearby;

import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.model.UserInfo2;

/**
 * Opens the home page of the user of a tapped row.
 */
class LocationUserClickListener implements View.OnClickListener {
    final LocationFragment fragment;
    final UserInfo2 user;

    LocationUserClickListener(LocationFragment fragment, UserInfo2 user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        DialogUtil.openUserProfile(fragment.context, user.userId);
    }
}

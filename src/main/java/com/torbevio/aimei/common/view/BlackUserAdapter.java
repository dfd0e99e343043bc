/*
 * Black-list rows: UserListAdapter draws each user, and this adds a long-press listener that
 * offers to unblock that user.
 */
package com.torbevio.aimei.common.view;

import android.view.View;
import android.view.ViewGroup;

import com.torbevio.aimei.common.util.AdapterConfig;
import com.torbevio.aimei.net.model.User;

/**
 * User rows of the black list; a long press asks to unblock the user.
 */
class BlackUserAdapter extends UserListAdapter {

    final ActivityBlackUser activity;

    BlackUserAdapter(ActivityBlackUser activity, AdapterConfig config) {
        super(activity, config);
        this.activity = activity;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View view = super.getView(pos, convertView, parent);
        // Set on every bind, so a recycled row asks about the user now in it and not the one it
        // showed before.
        view.setOnLongClickListener(new BlackUserRemoveListener(activity, (User) getItem(pos)));
        return view;
    }
}

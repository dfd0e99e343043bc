/*
 * Opens the avatar upload menu of the given FragmentMine when the view it is set on is clicked.
 */
package com.torbevio.aimei.container.main;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
    final FragmentMine fragment;
    
    AvatarClickListener(FragmentMine mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showAvatarMenu();
    }
}

/*
 * Click handler for one icon of the photo strip; position is that icon's index in the strip, which
 * follows photoList order.
 */
package com.torbevio.aimei.module.personhome;

import android.content.Intent;
import android.view.View;

import com.torbevio.aimei.module.mine.ActivityMinePhoto;

/**
 * Opens the photo viewer on the tapped photo of the home page's user.
 */
class PhotoOpenListener implements View.OnClickListener {

    final CenterPhotoFragment fragment;
    final int position;

    PhotoOpenListener(CenterPhotoFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ActivityMinePhoto.class);
        intent.putExtra("position", position);
        // userInfo is read at click time, not when the listener was created.
        intent.putExtra("user_id", fragment.userInfo.userId);
        fragment.startActivity(intent);
    }
}

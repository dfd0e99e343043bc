/*
 * Click handler for the delete button that a long press reveals on a photo cell. It deletes the
 * photo at the stored position, and PhotoDeleteCallback then clears and reloads the photo lists.
 */
package com.torbevio.aimei.module.mine;

import android.view.View;

import com.torbevio.aimei.common.util.Logger;

class PhotoDeleteClickListener implements View.OnClickListener {
    final PhotoLongClickListener parent;
    final int position;

    PhotoDeleteClickListener(PhotoLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        Logger.debug("setOnClickListener", "delete");

        ActivityMinePhotos.deletePhoto(parent.activity, position,
                new PhotoDeleteCallback(this));
    }
}

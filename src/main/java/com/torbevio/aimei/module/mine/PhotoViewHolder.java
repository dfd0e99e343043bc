/*
 * Holds the image, status label and delete button of one grid cell; PhotoGridAdapter stores it as
 * the view's tag so recycled cells skip the findViewById lookups.
 */
package com.torbevio.aimei.module.mine;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PhotoViewHolder {
    final ActivityMinePhotos activity;
    public ImageView image = null;
    public TextView status = null;
    public RelativeLayout deleteButton = null;

    protected PhotoViewHolder(ActivityMinePhotos activity) {
        this.activity = activity;
    }
}

/*
 * Long-press handler for the photo grid. On the add tile it acts like a tap. On any other cell it
 * reveals that cell's delete button and binds it to a PhotoDeleteClickListener for that position.
 */
package com.torbevio.aimei.module.mine;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.torbevio.aimei.R;

public class PhotoLongClickListener implements AdapterView.OnItemLongClickListener {

    final ActivityMinePhotos activity;
    private Context context;

    public PhotoLongClickListener(ActivityMinePhotos activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v,
            int position, long id) {

        if (position == activity.photoUrls.size() - 1) {

            if (activity.user.hasAvatar())
                activity.showPhotoPopup();
            else
                activity.showUploadAvatarTip();

        } else {

            RelativeLayout deleteButton = (RelativeLayout) v
                    .findViewById(R.id.photo_delete);
            deleteButton.setVisibility(View.VISIBLE);

            deleteButton.setOnClickListener(new PhotoDeleteClickListener(this, position));
        }

        // Returning true consumes the long press, so the grid does not also deliver it as an
        // ordinary click to PhotoClickListener.
        return true;
    }
}

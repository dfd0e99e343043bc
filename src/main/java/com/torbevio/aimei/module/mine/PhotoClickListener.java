/*
 * Tap handler for the photo grid. On the last cell, the add tile, it opens the photo popup only if
 * the user already has an avatar, and otherwise shows an upload tip. Any other cell hides its
 * delete button and opens ActivityMinePhoto with the tapped position, the user id and every photo
 * URL.
 */
package com.torbevio.aimei.module.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.model.CommentItem;

import java.util.ArrayList;

public class PhotoClickListener implements AdapterView.OnItemClickListener {

    final ActivityMinePhotos activity;
    private Context context;

    public PhotoClickListener(ActivityMinePhotos activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {

        Logger.debug(ActivityMinePhotos.TAG, "onItemClick, position = "
                + position + ", mThumbStrings.size() = "
                + activity.photoUrls.size());

        // The add tile is the last entry of photoUrls, so its position is size minus one: with
        // three photos plus the tile, position 3 is the tile.
        if (position == activity.photoUrls.size() - 1) {

            if (activity.user.hasAvatar())
                activity.showPhotoPopup();
            else
                activity.showUploadAvatarTip();

        } else {

            // The viewer's URL list comes from user.photoList, not photoUrls. It is sent together
            // with the tapped position.
            ArrayList<String> urls = new ArrayList<String>();

            for (int i = 0; i < activity.user.photoList.size(); i++) {
                urls.add(((CommentItem) activity.user.photoList.get(i)).photo);
            }

            // A tap hides the delete button that a long press may have revealed on this cell.
            RelativeLayout deleteButton = (RelativeLayout) v
                    .findViewById(R.id.photo_delete);
            deleteButton.setVisibility(View.GONE);

            Intent intent = new Intent();

            intent.setClass(activity, ActivityMinePhoto.class);
            intent.putExtra("position", position);
            intent.putExtra("user_id", activity.user.userId);
            intent.putStringArrayListExtra("urls", urls);
            activity.startActivity(intent);
        }
    }
}

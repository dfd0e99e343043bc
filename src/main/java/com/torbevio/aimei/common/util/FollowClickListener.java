/*
 * Holds the label and user from showActionDialog and, on the positive button, starts a FollowTask
 * with them; the AlertDialog closes itself after the click.
 */
package com.torbevio.aimei.common.util;

import android.content.DialogInterface;
import android.widget.TextView;

import com.torbevio.aimei.net.model.RecommendUser;

/**
 * Confirms the follow action of DialogUtil.showActionDialog.
 */
class FollowClickListener implements DialogInterface.OnClickListener {

    final TextView attentionValue;
    final RecommendUser user;

    FollowClickListener(TextView attentionValue, RecommendUser user) {
        this.attentionValue = attentionValue;
        this.user = user;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new FollowTask(attentionValue, user).execute(new Void[0]);
    }
}

/*
 * Picks follow or unfollow from the state at construction, calls MessageManager off the UI thread,
 * and on a 0 reply updates the user and the label on the UI thread.
 */
package com.torbevio.aimei.common.util;

import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.net.model.RecommendUser;
import com.torbevio.aimei.net.user.MessageManager;

/**
 * Follows or unfollows a recommended user and, when the server agrees, flips its state and label.
 */
class FollowTask extends BaseAsyncTask<Void, Void, Integer> {

    final TextView attentionValue;
    final RecommendUser user;
    /**
     * Captured once, so a state change while the request runs does not switch which result is
     * applied.
     */
    final boolean followed;

    FollowTask(TextView attentionValue, RecommendUser user) {
        // The label is the owner kept by BaseAsyncTask.
        super(attentionValue);
        this.attentionValue = attentionValue;
        this.user = user;
        // attentionState 0 means the user is followed already.
        this.followed = user.attentionState == 0;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return followed ? MessageManager.unfollow(user.userId) : MessageManager.follow(user.userId);
    }

    @Override
    protected void onPostExecute(Integer result) {
        // On failure the user and label keep their old state.
        if (result == null || result.intValue() != 0) {
            DialogUtil.showDefaultError();
            return;
        }
        if (followed) {
            user.attentionState = 1;
            attentionValue.setText(R.string.attention);
            attentionValue.setSelected(false);
        } else {
            user.attentionState = 0;
            attentionValue.setText(R.string.unattention);
            attentionValue.setSelected(true);
        }
    }
}

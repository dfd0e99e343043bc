/*
 * Opens ActivityChat for the recommend fragment's current user, passing currentUserId under the
 * "user_id" extra.
 */
package com.torbevio.aimei.container.main;

import android.content.Intent;
import android.view.View;

import com.torbevio.aimei.module.mutual.ActivityChat;

class ChatClickListener implements View.OnClickListener {
    final FragmentRecommend fragment;

    ChatClickListener(FragmentRecommend recommendFragment) {
        this.fragment = recommendFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, ActivityChat.class);
        // The id is read when the click happens, so it follows whichever user the page shows at
        // that moment.
        intent.putExtra("user_id", fragment.currentUserId);
        fragment.startActivity(intent);
    }
}

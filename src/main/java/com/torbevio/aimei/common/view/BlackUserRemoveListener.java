/*
 * A long press on a black-list row opens a confirm dialog titled with the user's nickname. The
 * same object is the positive-button listener and starts a BlackUserRemoveTask for that user's id.
 */
package com.torbevio.aimei.common.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.torbevio.aimei.net.model.User;

class BlackUserRemoveListener implements View.OnLongClickListener, DialogInterface.OnClickListener {

    final ActivityBlackUser activity;
    final User user;

    BlackUserRemoveListener(ActivityBlackUser activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public boolean onLongClick(View v) {
        new AlertDialog.Builder(activity)
                .setTitle("将" + user.nickname + "移出黑名单？")
                .setPositiveButton("确定", this)
                .setNegativeButton("取消", null).show();
        // Returning true consumes the long press.
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button has this listener, so which needs no check.
        new BlackUserRemoveTask(activity, user.userId).execute(new Void[0]);
    }
}

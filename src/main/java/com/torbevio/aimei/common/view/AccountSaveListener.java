/*
 * Save button handler: it trims the input, opens a progress dialog and starts an AccountSaveTask
 * with both; the task dismisses the dialog when done.
 */
package com.torbevio.aimei.common.view;

import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;

class AccountSaveListener implements View.OnClickListener {

    final ActivityAccount activity;

    AccountSaveListener(ActivityAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AccountSaveTask(activity, DialogUtil.showProgressDialog(activity, "保存中", true),
                activity.input.getText().toString().trim()).execute(new Void[0]);
    }
}

/*
 * Opens the interest editor. The Dialog is created once and cached on
 * ActivityMineModify.interestDialog, and its PopupView gets a ModifyInterestsCallback along with
 * the current interest text and interestIds.
 */
package com.torbevio.aimei.module.mine;

import android.app.Dialog;
import android.view.View;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.view.PopupView;

class ModifyInterestsClickListener implements View.OnClickListener {
    final ActivityMineModify activity;

    ModifyInterestsClickListener(ActivityMineModify activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The dialog and PopupView are built only on the first click, from the interests and
        // interestIds of that moment. Later clicks reuse them as built.
        if (activity.interestDialog == null) {
            // Kept on the activity, not on this listener, so the dialog outlives the listener and
            // any later click reuses it.
            activity.interestDialog = new Dialog(activity, R.style.AlertDialog);

            PopupView updateLayout = new PopupView(activity,
                    new ModifyInterestsCallback(this),
                    activity.indexMineTemp.interest, activity.interestIds);
            // Every part but the input area and the confirm button is hidden.
            updateLayout.titleView.setVisibility(View.GONE);
            updateLayout.messageView.setVisibility(View.GONE);
            updateLayout.cancelButton.setVisibility(View.GONE);
            updateLayout.hintView.setVisibility(View.GONE);
            updateLayout.footerView.setVisibility(View.GONE);
            updateLayout.confirmButton.setText("确 定");
            // createView runs only on this first click, and its result becomes the dialog content.
            activity.interestDialog.setContentView(updateLayout.createView());
        }

        // Runs on every click, so repeat clicks show the same dialog instance again.
        activity.interestDialog.show();
    }
}

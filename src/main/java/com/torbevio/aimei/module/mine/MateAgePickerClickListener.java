/*
 * On click, shows a single-choice dialog of age labels on activity.activity; a new
 * MateAgePickListener then writes the pick into the same ActivityMineMate.
 */
package com.torbevio.aimei.module.mine;

import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.model.AppConstants;

class MateAgePickerClickListener implements View.OnClickListener {
    final ActivityMineMate activity;

    MateAgePickerClickListener(ActivityMineMate activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Lists ageLabels. The chosen index is applied to the parallel code arrays by
        // MateAgePickListener.
        DialogUtil.createSingleChoiceDialog(activity.activity,
                AppConstants.ageLabels, new MateAgePickListener(this))
                .show();
    }
}

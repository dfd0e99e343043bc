/*
 * Opens the mate height picker on click: it chooses one set of label, minimum and maximum tables
 * from AppConstants by the sex being edited, and passes all three to MateHeightPickListener.
 */
package com.torbevio.aimei.module.mine;

import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.model.AppConstants;

class MateHeightPickerClickListener implements View.OnClickListener {
    final ActivityMineMate activity;

    MateHeightPickerClickListener(ActivityMineMate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String[] labels;
        int[] mins, maxs;
        // Height tables depend on the gender being edited. Any value other than genderMale uses
        // the female tables. labels, mins and maxs must be parallel arrays of equal length.
        if (activity.indexMineTemp.sex == AppConstants.MALE) {
            labels = AppConstants.maleHeightLabels;
            mins = AppConstants.maleHeightMins;
            maxs = AppConstants.maleHeightMaxs;
        } else {
            labels = AppConstants.femaleHeightLabels;
            mins = AppConstants.femaleHeightMins;
            maxs = AppConstants.femaleHeightMaxs;
        }
        // labels serves as both the dialog rows and the text written back on a pick.
        DialogUtil.createSingleChoiceDialog(activity.activity, labels, new MateHeightPickListener(this, mins, maxs, labels)).show();
    }
}

package com.torbevio.aimei.module.mine;

import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.model.AppConstants;

class ProvincePickerClickListener implements View.OnClickListener {
    final ActivityMineMate activity;

    ProvincePickerClickListener(ActivityMineMate activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Lists ageLabels. The chosen index is applied to the parallel code arrays by
        // ProvincePickListener.
        DialogUtil.createSingleChoiceDialog(activity.activity,
                AppConstants.ageLabels, new ProvincePickListener(this))
                .show();
    }
}

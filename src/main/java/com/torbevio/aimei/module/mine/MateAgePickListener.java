package com.torbevio.aimei.module.mine;

import com.torbevio.aimei.common.util.ItemPickListener;
import com.torbevio.aimei.net.model.AppConstants;

class MateAgePickListener implements ItemPickListener {
    final MateAgePickerClickListener parent;

    MateAgePickListener(MateAgePickerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemPicked(int position) {
        // provinceNames, provinceCodes and cityCodes are read with one index, so they must keep
        // the same length and order.
        parent.activity.indexMineTemp.mateAgeLow = AppConstants.provinceCodes[position];
        parent.activity.indexMineTemp.mateAgeUp = AppConstants.cityCodes[position];
        parent.activity.ageText.setText(AppConstants.provinceNames[position]);
    }
}

/*
 * Applies a picked age range to the mate settings being edited: one position picks a minimum, a
 * maximum and a label from AppConstants, which go to indexMineTemp and ageText.
 */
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
        // ageLabels, ageMins and ageMaxs are read with one index, so they must keep
        // the same length and order.
        parent.activity.indexMineTemp.mateAgeLow = AppConstants.ageMins[position];
        parent.activity.indexMineTemp.mateAgeUp = AppConstants.ageMaxs[position];
        parent.activity.ageText.setText(AppConstants.ageLabels[position]);
    }
}

/*
 * Applies a picked height range. mins, maxs and labels come from MateHeightPickerClickListener and
 * are read at one index into mateHeightLow, mateHeightUp and the height text.
 */
package com.torbevio.aimei.module.mine;

import com.torbevio.aimei.common.util.ItemPickListener;

class MateHeightPickListener implements ItemPickListener {
    final MateHeightPickerClickListener parent;
    final int[] mins, maxs;
    final String[] labels;

    MateHeightPickListener(MateHeightPickerClickListener parent, int[] mins, int[] maxs, String[] labels) {
        this.parent = parent;
        this.mins = mins;
        this.maxs = maxs;
        this.labels = labels;
    }

    @Override
    public void onItemPicked(int position) {
        // Both bounds come from the same index, so min and max always come from one row of the
        // table.
        parent.activity.indexMineTemp.mateHeightLow = mins[position];
        parent.activity.indexMineTemp.mateHeightUp = maxs[position];
        // The label is the dialog row for that index, so the text matches the stored bounds.
        parent.activity.heightText.setText(labels[position]);
    }
}

/*
 * Writes a picked mate income code and its label into the settings being edited, from the arrays
 * MateIncomePickerClickListener built.
 */
package com.torbevio.aimei.module.mine;

import com.torbevio.aimei.common.util.ItemPickListener;

class MateIncomePickListener implements ItemPickListener {
    final MateIncomePickerClickListener parent;
    final int[] codes;
    final String[] options;

    MateIncomePickListener(MateIncomePickerClickListener parent, int[] codes, String[] options) {
        this.parent = parent;
        this.codes = codes;
        this.options = options;
    }

    @Override
    public void onItemPicked(int position) {
        // Index 0 stores -1 for no limit. codes and options were filled together, so their indexes
        // match.
        parent.activity.indexMineTemp.mateMonthlyIncomeId = codes[position];
        // The text shown is the dialog row itself, so slot 0 shows "不限" while the stored code is
        // -1.
        parent.activity.monthlyIncomeText.setText(options[position]);
    }
}

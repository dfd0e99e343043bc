/*
 * Stores a picked monthly income code and its label in the user's own profile, using arrays in
 * which slot i is income option i.
 */
package com.torbevio.aimei.module.mine;

import com.torbevio.aimei.common.util.ItemPickListener;

class ModifyIncomePickListener implements ItemPickListener {
    final ModifyIncomePickerClickListener parent;
    final int[] codes;
    final String[] options;

    ModifyIncomePickListener(ModifyIncomePickerClickListener parent, int[] codes, String[] options) {
        this.parent = parent;
        this.codes = codes;
        this.options = options;
    }

    @Override
    public void onItemPicked(int position) {
        // Sets the user's own monthly income code. codes and options share indexes.
        parent.activity.indexMineTemp.monthlyIncomeId = codes[position];
        // The displayed text is the row label, kept in step with the stored code.
        parent.activity.monthlyIncomeText.setText(options[position]);
    }
}

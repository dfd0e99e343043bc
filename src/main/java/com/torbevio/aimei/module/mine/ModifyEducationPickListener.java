/*
 * Stores a picked education code and its label in the user's own profile, using arrays from
 * ModifyEducationPickerClickListener in which every slot is a real option.
 */
package com.torbevio.aimei.module.mine;

import com.torbevio.aimei.common.util.ItemPickListener;

class ModifyEducationPickListener implements ItemPickListener {
    final ModifyEducationPickerClickListener parent;
    final int[] codes;
    final String[] options;

    ModifyEducationPickListener(ModifyEducationPickerClickListener parent, int[] codes, String[] options) {
        this.parent = parent;
        this.codes = codes;
        this.options = options;
    }

    @Override
    public void onItemPicked(int position) {
        // Sets the user's own education code. codes and options share indexes.
        parent.activity.indexMineTemp.educationId = codes[position];
        // The text is the row label, so the screen and the stored code stay in step.
        parent.activity.educationText.setText(options[position]);
    }
}

/*
 * Stores a picked exercise code and its label in the user's own profile, from arrays in which slot
 * i is exercise option i.
 */
package com.torbevio.aimei.module.mine;

import com.torbevio.aimei.common.util.ItemPickListener;

class ModifyExercisePickListener implements ItemPickListener {
    final ModifyExercisePickerClickListener parent;
    final int[] codes;
    final String[] options;

    ModifyExercisePickListener(ModifyExercisePickerClickListener parent, int[] codes, String[] options) {
        this.parent = parent;
        this.codes = codes;
        this.options = options;
    }

    @Override
    public void onItemPicked(int position) {
        // Sets the user's own exercise code. codes and options share indexes.
        parent.activity.indexMineTemp.exerciseId = codes[position];
        // The shown text is the same row label the dialog displayed.
        parent.activity.exerciseText.setText(options[position]);
    }
}

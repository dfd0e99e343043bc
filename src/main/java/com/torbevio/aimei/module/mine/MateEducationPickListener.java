/*
 * Writes a picked mate education code and its label into the settings being edited, using the
 * arrays MateEducationPickerClickListener built with a leading no-limit slot.
 */
package com.torbevio.aimei.module.mine;

import com.torbevio.aimei.common.util.ItemPickListener;

class MateEducationPickListener implements ItemPickListener {
    final MateEducationPickerClickListener parent;
    final int[] codes;
    final String[] options;

    MateEducationPickListener(MateEducationPickerClickListener parent, int[] codes, String[] options) {
        this.parent = parent;
        this.codes = codes;
        this.options = options;
    }

    @Override
    public void onItemPicked(int position) {
        // Index 0 stores -1 for no limit. codes and options share indexes because they were filled
        // in one loop.
        parent.activity.indexMineTemp.mateEducationId = codes[position];
        // The text is the dialog row itself, so picking slot 0 displays "不限".
        parent.activity.educationText.setText(options[position]);
    }
}

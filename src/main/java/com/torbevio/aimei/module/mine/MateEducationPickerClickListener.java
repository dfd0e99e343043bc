/*
 * Builds the mate education dialog afresh on every click: the DictEntry education list is copied
 * into label and code arrays behind a leading "不限" slot, and the pick is passed to
 * MateEducationPickListener.
 */
package com.torbevio.aimei.module.mine;

import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.model.DictEntry;

import java.util.List;

class MateEducationPickerClickListener implements View.OnClickListener {
    final ActivityMineMate activity;

    MateEducationPickerClickListener(ActivityMineMate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Read on each click and not cached here.
        List<DictEntry> options = DictEntry.getEducationOptions();
        int count = options.size();
        // Education options get an extra slot 0, "不限", with code -1. Option i lands at index i+1,
        // so the arrays are one longer than the list.
        String[] labels = new String[count + 1];
        int[] values = new int[count + 1];
        labels[0] = "不限";
        values[0] = -1;
        int index = 1;
        for (DictEntry option : options) {
            labels[index] = option.name;
            values[index] = option.code;
            ++index;
        }
        // The same labels array serves as dialog rows and as the text written back, so they always
        // agree.
        DialogUtil.createSingleChoiceDialog(activity.activity, labels, new MateEducationPickListener(this, values, labels)).show();
    }
}

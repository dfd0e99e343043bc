/*
 * First step of the mate region choice: each click copies DictEntry.getRegions() into label and
 * code arrays behind a "不限" slot and opens a dialog whose pick goes to MateRegionPickListener.
 */
package com.torbevio.aimei.module.mine;

import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.model.DictEntry;

import java.util.List;

class MateRegionPickerClickListener implements View.OnClickListener {
    final ActivityMineMate activity;

    MateRegionPickerClickListener(ActivityMineMate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<DictEntry> options = DictEntry.getRegions();
        int count = options.size();
        // Slot 0 is the extra "不限" entry with code -1, so both arrays are one longer than the
        // list. Region i sits at index i+1; for example, 5 regions give arrays of 6.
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
        // The argument order here is labels before values, unlike the other pick listeners; it
        // matches MateRegionPickListener's constructor.
        DialogUtil.createSingleChoiceDialog(activity.activity, labels, new MateRegionPickListener(this, labels, values)).show();
    }
}

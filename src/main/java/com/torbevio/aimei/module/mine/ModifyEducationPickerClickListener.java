/*
 * On click, lists the education options in a dialog with no extra slot and sends the pick to
 * ModifyEducationPickListener, which writes the user's own education.
 */
package com.torbevio.aimei.module.mine;

import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.model.DictEntry;

import java.util.List;

class ModifyEducationPickerClickListener implements View.OnClickListener {
    final ActivityMineModify activity;

    ModifyEducationPickerClickListener(ActivityMineModify activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<DictEntry> options = DictEntry.getEducationOptions();
        // Unlike the mate pickers, there is no "不限" slot here. Index i maps straight to option i,
        // so a pick always stores a listed code.
        String[] labels = new String[options.size()];
        int[] values = new int[options.size()];
        int index = 0;
        for (DictEntry option : options) {
            labels[index] = option.name;
            values[index] = option.code;
            ++index;
        }
        // labels is both the row text and the text written back, so the two cannot disagree.
        DialogUtil.createSingleChoiceDialog(activity.activity, labels, new ModifyEducationPickListener(this, values, labels)).show();
    }
}

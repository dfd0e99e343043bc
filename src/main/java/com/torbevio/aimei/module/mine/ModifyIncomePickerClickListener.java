/*
 * On click, builds label and code arrays straight from the DictEntry income options, with no "不限"
 * slot, and opens a dialog whose pick goes to ModifyIncomePickListener.
 */
package com.torbevio.aimei.module.mine;

import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.model.DictEntry;

import java.util.List;

class ModifyIncomePickerClickListener implements View.OnClickListener {
    final ActivityMineModify activity;

    ModifyIncomePickerClickListener(ActivityMineModify activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<DictEntry> options = DictEntry.getIncomeOptions();
        // No "不限" slot here either. Index i maps straight to income option i, so a pick always
        // stores a listed code.
        String[] labels = new String[options.size()];
        int[] values = new int[options.size()];
        int index = 0;
        for (DictEntry option : options) {
            labels[index] = option.name;
            values[index] = option.code;
            ++index;
        }
        // One labels array serves both the dialog rows and the text written back.
        DialogUtil.createSingleChoiceDialog(activity.activity, labels, new ModifyIncomePickListener(this, values, labels)).show();
    }
}

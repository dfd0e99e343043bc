/*
 * Each click copies the DictEntry exercise options into parallel label and code arrays, with no
 * extra slot, and opens a dialog whose pick goes to ModifyExercisePickListener.
 */
package com.torbevio.aimei.module.mine;

import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.model.DictEntry;

import java.util.List;

class ModifyExercisePickerClickListener implements View.OnClickListener {
    final ActivityMineModify activity;

    ModifyExercisePickerClickListener(ActivityMineModify activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<DictEntry> options = DictEntry.getExerciseOptions();
        // No "不限" slot here either. Index i maps straight to exercise option i, so a pick always
        // stores a listed code.
        String[] labels = new String[options.size()];
        int[] values = new int[options.size()];
        int index = 0;
        for (DictEntry option : options) {
            labels[index] = option.name;
            values[index] = option.code;
            ++index;
        }
        // The same labels array feeds the dialog and the listener, so the stored text is always a
        // shown row.
        DialogUtil.createSingleChoiceDialog(activity.activity, labels, new ModifyExercisePickListener(this, values, labels)).show();
    }
}

/*
 * Opens a single-choice list of professions built from DictEntry.getProfessionList.
 */
package com.torbevio.aimei.module.mine;

import android.app.AlertDialog;
import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.model.DictEntry;

import java.util.List;

class ShowProfessionListClickListener implements View.OnClickListener {
	final ActivityMineModify modify;

	ShowProfessionListClickListener(ActivityMineModify modify) {
		this.modify = modify;
	}

	@Override
	public void onClick(View paramView) {
		List<DictEntry> profession = DictEntry.getProfessionList();
		// Names and codes are copied into parallel arrays in list order, so position i in both
		// refers to the same entry. An empty list gives an empty dialog.
		String[] professionNames = new String[profession.size()];
		int[] professionIds = new int[profession.size()];
		int index = 0;
		for (DictEntry e : profession) {
			professionNames[index] = e.name;
			professionIds[index] = e.code;
			index++;
		}

		// Unlike the height and weight pickers, this dialog uses modify.activity as its context.
		AlertDialog dialog = DialogUtil.createSingleChoiceDialog(modify.activity,
				professionNames, new ProfessionSelectedCallback(this, professionIds, professionNames));
		dialog.show();

	}
}

/*
 * Handles a click on the birthday field of ActivityMineModify. It parses the stored yyyy-MM-dd
 * string into a Calendar and opens a DatePickerDialog at that date.
 */
package com.torbevio.aimei.module.mine;

import android.app.DatePickerDialog;
import android.view.View;

import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.common.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Opens a date picker set to the birthday being edited; BirthdaySetListener stores the pick.
 */
class ShowBirthdayDialogClickListener implements View.OnClickListener {
	final ActivityMineModify modify;

	ShowBirthdayDialogClickListener(ActivityMineModify modify) {
		this.modify = modify;
	}

	@Override
	public void onClick(View paramView) {
		// An empty or unreadable yyyy-MM-dd birthday leaves the picker on today's date.
		Calendar calendar = Calendar.getInstance();
		if (!StringUtil.isEmpty(modify.indexMineTemp.birthday)) {
			try {
				calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(modify.indexMineTemp.birthday));
			} catch (ParseException e) {
				Logger.error(e);
			}
		}
		// Calendar.MONTH is zero-based, which is what DatePickerDialog takes, so no adjustment is
		// needed; for 1990-03-15 the values passed are 1990, 2, 15.
		new DatePickerDialog(modify, new BirthdaySetListener(this), calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
}

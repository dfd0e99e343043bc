/*
 * Date picker callback that writes the chosen birthday into the profile being edited and shows it
 * on screen.
 */
package com.torbevio.aimei.module.mine;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.torbevio.aimei.common.util.DateUtil;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {
	final ShowBirthdayDialogClickListener parent;

	BirthdaySetListener(ShowBirthdayDialogClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int month, int day) {
		// DatePicker months start at 0, so year 1990, month 4, day 7 gives "1990-05-07".
		String birthday = String.format("%d-%02d-%02d", year, month + 1, day);
		// If parsing or the timestamp conversion throws, a toast is shown and the birthday and its
		// text field stay as they were.
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
			parent.modify.indexMineTemp.birthdayTimestamp = DateUtil.toTimestamp(date);
			parent.modify.indexMineTemp.birthday = birthday;
			parent.modify.birthdayText.setText(parent.modify.indexMineTemp.birthday);
		} catch (Exception e) {
			DialogUtil.showToast("日期超过当前时间");
			Logger.error(e);
		}
	}
}

/*
 * Confirm handler that collects the tags of checked boxes, in child order, into a JSON array and
 * passes the array's text to the callback.
 */
package com.torbevio.aimei.common.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.json.JSONArray;

/**
 * Hands the codes of the checked options (each CheckBox tagged with its code) to the callback.
 */
class OptionConfirmListener implements View.OnClickListener {

	final ViewGroup options;
	final InputCallback callback;

	OptionConfirmListener(ViewGroup options, InputCallback callback) {
		this.options = options;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		JSONArray checked = new JSONArray();
		for (int i = 0; i < options.getChildCount(); i++) {
			CheckBox box = (CheckBox) options.getChildAt(i);
			if (box.isChecked()) {
				checked.put(((Integer) box.getTag()).intValue());
			}
		}
		// Example: boxes tagged 3, 5 and 8, with 3 and 8 checked, give "[3,8]"; nothing checked
		// gives "[]".
		callback.onInterestsPicked(checked.toString());
	}
}

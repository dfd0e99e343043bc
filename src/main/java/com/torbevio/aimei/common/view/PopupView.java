/*
 * Builds the interest picker content. The constructor inflates view_option_picker and exposes its
 * title, message, hint, footer and button views so the caller can set their texts. createView then
 * fills the option group with one CheckBox per interest entry and wires confirm to an
 * OptionConfirmListener over that group. The options exist only after createView, so it must run
 * before the view is shown.
 */
package com.torbevio.aimei.common.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.net.model.DictEntry;

import java.util.List;

/**
 * Dialog content to pick interests: one check box per interest, the current ones checked.
 * Confirm hands the checked codes to the callback.
 */
public class PopupView {

	final Activity activity;
	final InputCallback callback;
	final List checkedIds;
	private View view;
	public TextView titleView;
	public TextView messageView;
	public Button cancelButton;
	public TextView hintView;
	public TextView footerView;
	public Button confirmButton;

	public PopupView(Activity activity, InputCallback callback, String interest, List checkedIds) {
		this.activity = activity;
		this.callback = callback;
		this.checkedIds = checkedIds;
		view = LayoutInflater.from(activity).inflate(R.layout.view_option_picker, null);
		titleView = (TextView) view.findViewById(R.id.picker_title);
		messageView = (TextView) view.findViewById(R.id.picker_message);
		hintView = (TextView) view.findViewById(R.id.picker_hint);
		footerView = (TextView) view.findViewById(R.id.picker_footer);
		cancelButton = (Button) view.findViewById(R.id.picker_cancel);
		confirmButton = (Button) view.findViewById(R.id.picker_confirm);
	}

	/**
	 * Can run again, because addOptions first removes every existing box, so repeated calls do not
	 * duplicate options.
	 */
	public View createView() {
		ViewGroup options = (ViewGroup) view.findViewById(R.id.picker_options);
		addOptions(activity, options, DictEntry.getInterestOptions(), checkedIds);
		confirmButton.setOnClickListener(new OptionConfirmListener(options, callback));
		return view;
	}

	/**
	 * One check box per entry, tagged with its code and checked when the code is in checkedIds.
	 */
	static void addOptions(Activity activity, ViewGroup options, List entries, List checkedIds) {
		options.removeAllViews();
		for (Object o : entries) {
			DictEntry entry = (DictEntry) o;
			CheckBox box = new CheckBox(activity);
			box.setText(entry.name);
			// The code is stored as an Integer tag and checkedIds is searched with an Integer, so
			// a list holding strings such as "3" would leave every box unchecked.
			box.setTag(Integer.valueOf(entry.code));
			box.setChecked(checkedIds.contains(Integer.valueOf(entry.code)));
			options.addView(box, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}
}

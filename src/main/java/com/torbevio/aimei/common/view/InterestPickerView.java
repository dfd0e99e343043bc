/*
 * Builds the option-picker dialog body. It inflates view_option_picker and exposes its title,
 * message, hint, footer and buttons for the caller to adjust. It fills the options group with the
 * personality options for sex through PopupView.addOptions, and wires confirm to an
 * OptionConfirmListener on that same group.
 */
package com.torbevio.aimei.common.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torbevio.aimei.R;
import com.torbevio.aimei.net.model.DictEntry;

import java.util.List;

/**
 * Dialog content to pick personality tags of the given sex, the current ones checked. Confirm
 * hands the checked codes to the callback.
 */
public class InterestPickerView {

	private View view;
	public View titleView;
	public View messageView;
	public View hintView;
	public View footerView;
	public View cancelButton;
	public Button confirmButton;

	public InterestPickerView(Activity activity, InputCallback callback, int sex, List checkedIds) {
		view = LayoutInflater.from(activity).inflate(R.layout.view_option_picker, null);
		titleView = view.findViewById(R.id.picker_title);
		messageView = view.findViewById(R.id.picker_message);
		hintView = view.findViewById(R.id.picker_hint);
		footerView = view.findViewById(R.id.picker_footer);
		cancelButton = view.findViewById(R.id.picker_cancel);
		confirmButton = (Button) view.findViewById(R.id.picker_confirm);
		ViewGroup options = (ViewGroup) view.findViewById(R.id.picker_options);
		// OptionConfirmListener casts every child of options to a CheckBox with an Integer tag, so
		// this group must hold only such boxes.
		PopupView.addOptions(activity, options, DictEntry.getPersonalityOptions(sex), checkedIds);
		confirmButton.setOnClickListener(new OptionConfirmListener(options, callback));
	}

	public View getView() {
		return view;
	}
}

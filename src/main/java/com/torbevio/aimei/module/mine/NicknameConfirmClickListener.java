/*
 * Confirm handler for the nickname dialog that checks the typed text before storing it.
 */
package com.torbevio.aimei.module.mine;

import android.content.DialogInterface;
import android.widget.EditText;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.StringUtil;

class NicknameConfirmClickListener implements DialogInterface.OnClickListener {
	final ShowNicknameDialogClickListener parent;
	final EditText input;

	NicknameConfirmClickListener(ShowNicknameDialogClickListener parent, EditText input) {
		this.parent = parent;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Length is checked before emptiness. Nine or more characters show the too-long toast, and
		// nothing is stored.
		if ((input.getEditableText().toString().length() > 8)) {
			DialogUtil.showToast("昵称不能超过8个字符，请重新输入！");
		} else if (StringUtil.isEmpty(input.getEditableText().toString())) {
			DialogUtil.showToast("昵称不能为空，请重新输入！");
		} else {
			// Only text that passes both checks reaches the edited profile and the nickname field.
			parent.modify.indexMineTemp.nickname = input.getEditableText().toString();
			parent.modify.nicknameText.setText(ActivityMineModify.textOrDefault(parent.modify.indexMineTemp.nickname));
		}
	}
}

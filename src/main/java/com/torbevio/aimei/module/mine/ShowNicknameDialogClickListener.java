/*
 * Opens a text dialog for the nickname, prefilled with the edited profile's current value.
 */
package com.torbevio.aimei.module.mine;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

class ShowNicknameDialogClickListener implements View.OnClickListener {
	final ActivityMineModify modify;

	ShowNicknameDialogClickListener(ActivityMineModify modify) {
		this.modify = modify;
	}

	@Override
	public void onClick(View paramView) {
		EditText editText = new EditText(modify);
		editText.setGravity(Gravity.CENTER);
		editText.setText(modify.indexMineTemp.nickname);
		editText.setInputType(InputType.TYPE_CLASS_TEXT);

		// Only the confirm button acts, through NicknameConfirmClickListener. Cancel has no
		// listener and just closes the dialog.
		new AlertDialog.Builder(modify).setTitle("请输入您的昵称")
				.setIcon(android.R.drawable.ic_dialog_info).setView(editText)
				.setPositiveButton("确定", new NicknameConfirmClickListener(this, editText))
				.setNegativeButton("取消", null).show();
	}
}

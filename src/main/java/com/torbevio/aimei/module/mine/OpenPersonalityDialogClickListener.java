/*
 * Shows the personality picker for the profile being edited. It creates the dialog lazily on the
 * first click and stores it in modify.personalityDialog, so later clicks only show it again. Picks
 * reach PersonalityDialogCallback, which also dismisses this shared dialog.
 */
package com.torbevio.aimei.module.mine;

import android.app.Dialog;
import android.view.View;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.view.InterestPickerView;

class OpenPersonalityDialogClickListener implements View.OnClickListener {
	final ActivityMineModify modify;

	OpenPersonalityDialogClickListener(ActivityMineModify modify) {
		this.modify = modify;
	}

	@Override
	public void onClick(View paramView) {
		// The dialog is built once and reused, so the gender and personalityIds passed to the
		// picker are those read on the first click.
		if (modify.personalityDialog == null) {
			modify.personalityDialog = new Dialog(modify, R.style.AlertDialog);
			InterestPickerView view = new InterestPickerView(modify,
					new PersonalityDialogCallback(this),
					modify.indexMineTemp.sex, modify.personalityIds);
			// All five views are hidden; only the rest of the picker and the confirm button remain.
			view.titleView.setVisibility(View.GONE);
			view.messageView.setVisibility(View.GONE);
			view.hintView.setVisibility(View.GONE);
			view.footerView.setVisibility(View.GONE);
			view.cancelButton.setVisibility(View.GONE);
			view.confirmButton.setText("确 定");
			// The Dialog keeps this content view, so later show() calls display the same picker
			// instance.
			modify.personalityDialog.setContentView(view.getView());
		}
		modify.personalityDialog.show();
	}
}

/*
 * Dialog button handler that closes the dialog and then opens owner.otherPopup, the upload menu,
 * at the bottom of the page.
 */
package com.torbevio.aimei.module.mutual;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import com.torbevio.aimei.R;

// 没有头像时"上传"按钮的点击事件，弹出上传头像的菜单
class UploadClickListener implements DialogInterface.OnClickListener {
	final ActivityMessageSystemPage owner;

	UploadClickListener(ActivityMessageSystemPage systempage) {
		owner = systempage;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.popupIndex = 0;
		// The popup is anchored to the page's root view, centred horizontally at the bottom, with
		// no offset.
		owner.otherPopup.showAtLocation((View) owner.findViewById(R.id.module_mutual_activity_message_system_page),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}

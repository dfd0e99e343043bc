/*
 * Background task that sends the edited profile, indexMineTemp, through
 * MessageManager.updateUserAllInfo and reports the result. doInBackground returns the Integer code
 * from that call. onPostExecute passes it to showUpdateResult on the UI thread.
 */
package com.torbevio.aimei.module.mine;

import android.app.Dialog;

import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.user.MessageManager;

class UpdateProfileTask extends BaseAsyncTask {
	final ActivityMineModify modify;
	final Dialog dialog;
	final boolean finishOnEnd;

	UpdateProfileTask(ActivityMineModify modify, Object userData, Dialog dialog,
			boolean finish) {
		super(userData);
		this.modify = modify;
		this.dialog = dialog;
		this.finishOnEnd = finish;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return updateUserInfo((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showUpdateResult((Integer) result);
	}

	/**
	 * 提交用户个人信息
	 */
	protected Integer updateUserInfo(Void... paramVarArgs) {
		return MessageManager.updateUserAllInfo(modify.indexMineTemp);
	}

	/**
	 * 根据提交的用户信息提示结果
	 */
	protected void showUpdateResult(Integer code) {
		// The dialog is dismissed, and the activity finished when finishOnEnd is set, before the
		// code is read. The toasts therefore still appear after the screen closes.
		this.dialog.dismiss();
		if (finishOnEnd)
			modify.finish();

		// A null code is reported as a network error.
		if (code == null) {
			DialogUtil.showToast("网络链接错误，请检查网络链接设置是否正确！ ");
			return;
		}
		// Code 0 saves and confirms; any other code shows the failure.
		switch (code) {
		case 0:
			modify.saveIndexMine();

			// 提示更新结果
			if (modify.indexMineReal.basicMissionFlag == 1
					&& modify.indexMineReal.secretMissionFlag == 1) {
				DialogUtil.showToast("更新成功，获得了10个相思豆的奖励哟~~ ");
			} else if (modify.indexMineReal.basicMissionFlag == 1
					|| modify.indexMineReal.secretMissionFlag == 1) {
				DialogUtil.showToast("更新成功，获得了5个相思豆的奖励哟~~ ");
			} else {
				DialogUtil.showToast("更新成功！");
			}
			break;
		default:
			DialogUtil.showDefaultError();
			break;
		}
	}

}

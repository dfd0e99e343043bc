/*
 * Unblocks one user id through DataManager off the UI thread. A null result shows the network
 * error, zero refreshes the activity's black list, and any other code shows a failure toast.
 */
package com.torbevio.aimei.common.view;

import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.user.DataManager;

class BlackUserRemoveTask extends BaseAsyncTask<Void, Void, Integer> {

    final ActivityBlackUser activity;
    final int userId;

    BlackUserRemoveTask(ActivityBlackUser activity, int userId) {
        super(activity);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return DataManager.getInstance(activity).removeBlack(userId);
    }

    @Override
    protected void onPostExecute(Integer code) {
        // Null is tested before the comparison with 0, so a null Integer is never unboxed.
        if (code == null) {
            DialogUtil.showNetworkError();
        } else if (code == 0) {
            activity.blackList.refresh(false, true, null);
        } else {
            DialogUtil.showToast("操作失败，请稍后重试！");
        }
    }
}

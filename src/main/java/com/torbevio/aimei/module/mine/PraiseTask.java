/*
 * Task that sends a PraiseRequest for the activity's current photo and reports the outcome when it
 * completes. The praise layout is enabled again for every result. A null or non-zero code shows
 * the generic failure toast, and code 0 shows a confirmation and redraws the photo info.
 */
package com.torbevio.aimei.module.mine;

import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.api.PraiseRequest;

class PraiseTask extends BaseAsyncTask {
    final ActivityMinePhoto activity;

    PraiseTask(ActivityMinePhoto activity, Object userData) {
        super(userData);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestPraise((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showPraiseResult((Integer) result);
    }

    protected Integer requestPraise(Void... params) {
        PraiseRequest request = new PraiseRequest(
                activity.currentPhoto);
        return request.send();
    }

    protected void showPraiseResult(Integer code) {
        activity.praiseLayout.setEnabled(true);
        if (code == null || code != 0) {
            DialogUtil.showFailToast();
        } else {
            DialogUtil.showToast("已赞~~");
            activity.showPhotoInfo();
        }
    }

}

/*
 * Callback for loadVipPlans: onResult ignores its three arguments, reads the plan list into the
 * activity again and redraws the rows.
 */
package com.torbevio.aimei.module.wealth;

import com.torbevio.aimei.net.user.MessageManager;
import com.torbevio.aimei.net.user.PayCallback;

class VipChangeListener implements PayCallback {
    final ActivityMineVip owner;

    VipChangeListener(ActivityMineVip owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int result, int payId, int payType) {
        owner.vipPlans = MessageManager.getVipPlanList();
        // 在这个回调中刷新VIP的价目表和用户信息！
        owner.renderVipPlans();
    }
}

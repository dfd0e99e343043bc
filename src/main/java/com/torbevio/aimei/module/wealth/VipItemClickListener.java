/*
 * Click listener for one VIP plan row: it logs the click and calls DialogUtil.startPay with the
 * activity, that plan's id and the constant 1.
 */
package com.torbevio.aimei.module.wealth;

import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.model.VipPlan;

class VipItemClickListener implements View.OnClickListener {
    final ActivityMineVip owner;
    final VipPlan plan;

    VipItemClickListener(ActivityMineVip owner, VipPlan vipPlan) {
        this.owner = owner;
        plan = vipPlan;
    }

    @Override
    public void onClick(View v) {
        Logger.log(ActivityMineVip.TAG, "onClick");
        DialogUtil.startPay(owner, plan.id, 1);
    }

}

/*
 * Lists VIP plans as clickable rows and shows either the days left on the user's VIP or a count
 * taken from vipCount. onCreate starts from MessageManager's cached plan list, asks loadVipPlans
 * to refresh it and renders at once. VipChangeListener later swaps in the new list and renders
 * again. Each onResume shows a progress dialog and runs VipFetchTask, which calls refreshVipTime
 * again when it succeeds.
 */
package com.torbevio.aimei.module.wealth;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.AsyncTaskComponent.AsyncTaskActivity;
import com.torbevio.aimei.common.util.DateUtil;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.model.VipPlan;
import com.torbevio.aimei.net.user.MessageManager;

import java.util.ArrayList;
import java.util.Iterator;

public class ActivityMineVip extends AsyncTaskActivity {
    public static final String TAG = ActivityMineVip.class.getSimpleName();
    /**
     * Raw list of VipPlan; package-visible because VipChangeListener reassigns it before calling
     * renderVipPlans.
     */
    ArrayList vipPlans;
    private LinearLayout vipListLayout;
    private TextView vipTimeText;
    private View goBackView;
    private View vipHistoryView;
    private View vipRightsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plans start from the cached list and are replaced when VipChangeListener fires after
        // loadVipPlans.
        vipPlans = MessageManager.getVipPlanList();
        MessageManager.loadVipPlans(this, new VipChangeListener(this));
        MobclickAgent.onEvent(this, "openVip");

        setContentView(R.layout.activity_mine_vip);
        goBackView = findViewById(R.id.go_back);
        goBackView.setVisibility(View.VISIBLE);
        vipListLayout = (LinearLayout) findViewById(R.id.vip_list);
        vipRightsView = findViewById(R.id.vip_rights);
        vipTimeText = (TextView) findViewById(R.id.vip_time);
        vipHistoryView = findViewById(R.id.vip_history);

        goBackView.setOnClickListener(new VipBackListener(this));
        vipRightsView.setOnClickListener(new VipRightsListener(this));
        vipHistoryView.setOnClickListener(new VipHistoryListener(this));

        renderVipPlans();
        refreshVipTime();
    }

    /**
     * Rereads MessageManager.getIndexMine on every call, so a later call shows current values;
     * renderVipPlans and VipFetchTask both call it.
     */
    final void refreshVipTime() {
        UserInfo mine = MessageManager.getIndexMine();
        String vipTime = mine.vipTime;
        Logger.d(TAG, "vipTime = " + vipTime);

        // 判断是否是VIP
        if (mine.isVip()) {
            // vipTime must be a decimal string here; anything else makes parseLong throw
            // NumberFormatException.
            Long time = Long.parseLong(vipTime);
            long now = DateUtil.now();

            // Days left are the gap divided by 86,400,000 ms and truncated, so both values must be
            // in milliseconds. A gap of 129,600,000 ms (1.5 days) shows 1, and an expiry already
            // passed gives zero or a negative count.
            vipTimeText.setText("有效期还有" + (time - now) / (24l * 60l * 60l * 1000l) + "天");
            vipTimeText.setVisibility(View.VISIBLE);
        } else {
            // A vipCount of -1 hides the text; any other count, including 0, goes into the red
            // number of the HTML message.
            if(mine.vipCount == -1) {
                vipTimeText.setVisibility(View.GONE);
            } else {
                vipTimeText.setVisibility(View.VISIBLE);
                String txt =
                        String.format("目前已有<font color='red'>%s</font>正在享受暧昧特权，赶快加入吧！", mine.vipCount);
                vipTimeText.setText(Html.fromHtml(txt));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog is passed as both the task's lock and the dialog it dismisses when done.
        Dialog progress = DialogUtil.showProgressDialog(this, "加载中", true);
        new VipFetchTask(this, progress, progress).execute(new Void[0]);
    }

    final void renderVipPlans() {
        Logger.d(TAG, "mVipSets.size() = " + vipPlans.size());
        refreshVipTime();
        // Clearing first keeps rows from piling up, since this runs once in onCreate and again on
        // each VipChangeListener callback.
        vipListLayout.removeAllViews();
        for (Iterator it = vipPlans.iterator(); it.hasNext();) {
            VipPlan plan = (VipPlan) it.next();
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.view_vip_price, null);
            TextView serverTimeText = (TextView) layout.findViewById(R.id.vip_server_time);
            TextView priceText = (TextView) layout.findViewById(R.id.vip_price);
            TextView nameText = (TextView) layout.findViewById(R.id.vip_name);

            serverTimeText.setText(plan.months + "个月");
            priceText.setText(plan.price + "元");
            nameText.setText("" + plan.name);
            // Each row's listener keeps its own plan, so a click pays for that row's plan.
            layout.setOnClickListener(new VipItemClickListener(this, plan));

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setBackgroundResource(R.drawable.default_list_style);
            vipListLayout.addView(layout, params);
        }
    }

    @Override
    public void close() {
        finish();
    }
}

/*
 * Black-list screen on the ActivityPagerBase frame. It supplies the layout, one title tab and one
 * BasePager fed by BlackUserLoader, logs an analytics event and wires the back button.
 */
package com.torbevio.aimei.common.view;

import android.os.Bundle;
import android.view.View;

import com.torbevio.aimei.R;
import com.torbevio.aimei.common.util.BasePager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The users the signed-in user has blocked. A long press on a row offers to unblock the user.
 */
public class ActivityBlackUser extends ActivityPagerBase {

    /**
     * Set in getPageViews; BlackUserRemoveTask refreshes it after an unblock.
     */
    BasePager blackList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "ActivityBlackUser");
        View backButton = findViewById(R.id.go_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new BlackUserBackListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_user;
    }

    @Override
    protected int[] getTabIds() {
        // One tab id for the single page that getPageViews returns.
        return new int[] { R.id.tv_title };
    }

    @Override
    protected List getPageViews() {
        List pages = new ArrayList();
        blackList = new BasePager(this, new BlackUserLoader(this));
        blackList.setEmptyText("黑名单里还没有人");
        pages.add(blackList);
        return pages;
    }
}

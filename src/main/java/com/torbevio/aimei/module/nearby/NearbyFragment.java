/*
 * A lazily loaded fragment that shows a BasePager of nearby users fed by NearbyUserLoader.
 * onCreate stores the host activity, which the loader reads when createView builds it, and loading
 * starts only in onFirstVisible.
 */
package com.torbevio.aimei.module.nearby;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.common.util.BasePager;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.common.LazyFragment;

public final class NearbyFragment extends LazyFragment {

    static final String TAG = NearbyFragment.class.getSimpleName();

    Activity activity;
    private UserInfo user;
    private BasePager statusPanel;


    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        activity = getHostActivity();
        user = LoveApplication.getInstance().getSession();
    }

    @Override
    public void onActivityCreated(Bundle icicle) {
        super.onActivityCreated(icicle);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Needs the activity set in onCreate, because NearbyUserLoader reads fragment.activity in
        // its constructor.
        statusPanel = new BasePager(activity, new NearbyUserLoader(this));

        statusPanel.setEmptyText("寻觅正在和服务器密切地交谈\n\n看看需要为你准备哪些信息，请稍后重试！");

        return statusPanel.getContentView();
    }

    @Override
    protected void onFirstVisible() {

        // Relies on createView having already built statusPanel.
        statusPanel.startLoading();
    }
}

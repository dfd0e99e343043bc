/*
 * Shows a paged list of order history chosen by the int extra type. getPageViews builds a
 * HistoryPageLoader and a HistoryPager for that type and sets the empty-list message. It keeps the
 * pager so onCreate can trigger the first refresh.
 */
package com.torbevio.aimei.module.wealth;

import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.torbevio.aimei.R;
import com.torbevio.aimei.common.view.ActivityPagerBase;

import java.util.ArrayList;
import java.util.List;

public class ActivityHistory extends ActivityPagerBase {
    public static final String TAG = ActivityHistory.class.getSimpleName();
    private View goBackView;
    private HistoryPager pager;
    /**
     * Defaults to 1 when the intent has no type extra; 0 selects the other history and its own
     * empty text.
     */
    int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the value is in place if getPageViews runs inside that
        // call.
        type = getIntent().getIntExtra("type", 1);
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "ActivityHistory");
        goBackView = findViewById(R.id.go_back);
        goBackView.setVisibility(View.VISIBLE);
        goBackView.setOnClickListener(new HistoryBackListener(this));

        // pager is assigned only in getPageViews, so this call relies on that method having run
        // first.
        pager.refresh(true, true, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected int[] getTabIds() {
        return new int[] { R.id.tv_title };
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected List getPageViews() {
        List pageViews = new ArrayList();
        HistoryPageLoader loader = new HistoryPageLoader(this, type);
        pager = new HistoryPager(this, this, loader);
        switch (type) {
        case 0:
            pager.setEmptyText("还没有购买过相思豆呢，\n\n快来买点嘛~~");
            break;
        case 1:
            pager.setEmptyText("还没有成为过VIP呢，\n\n快点购买VIP变身土豪吧~~");
            break;
        default:
            pager.setEmptyText("还没有成为过VIP呢，\n\n快点购买VIP变身土豪吧~~");
            break;
        }
        pageViews.add(pager);
        return pageViews;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void close() {
        finish();
    }
}

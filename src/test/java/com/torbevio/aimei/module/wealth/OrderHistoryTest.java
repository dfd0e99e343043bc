package com.torbevio.aimei.module.wealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.torbevio.aimei.StandIn.post;
import static com.torbevio.aimei.StandIn.text;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.StandIn;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.server.BackendStandIn;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {
    private BackendStandIn server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the history the VIP screen's history row starts, or the given type. */
    private static ListView openHistory(Integer type) {
        Intent intent;
        // A null type goes through the real click, so the intent carries exactly the extras the
        // VIP screen sets. Any other value builds the intent by hand; the empty-tips test uses 0
        // for the 相思豆 list.
        if (type == null) {
            ActivityMineVip vip = Robolectric.buildActivity(ActivityMineVip.class).setup().get();
            vip.findViewById(R.id.vip_history).performClick();
            intent = shadowOf(vip).getNextStartedActivity();
        } else {
            intent = new Intent().putExtra("type", type.intValue());
        }
        ActivityHistory history = Robolectric.buildActivity(ActivityHistory.class, intent).setup().get();
        return StandIn.list(history.findViewById(R.id.pager_rank));
    }

    @Test
    public void vipOrdersArePagedWithNumberSubjectTimeAndState() throws Exception {
        UserInfo me = StandIn.signIn("history", "h");
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String before = minute.format(new Date());
        // Twenty-one orders is one more than the 20 rows the first load is expected to show, so
        // reaching the last one needs a second page.
        for (int i = 0; i < 21; i++) {
            post(ApiConfig.YIBAO_ORDER_URL, "{\"user_id\":" + me.userId + ",\"id\":3,\"type\":1}");
        }
        String paidNo = server.markPaid(me.userId);
        String after = minute.format(new Date());

        final ListView list = openHistory(null);
        assertTrue(StandIn.idleUntil(() -> list.getCount() == 20 && list.getChildCount() > 1));
        View newest = list.getChildAt(0);
        assertEquals("VIP一年", text(newest, R.id.history_subject));
        assertEquals("订单号：" + paidNo, text(newest, R.id.history_no));
        String time = text(newest, R.id.history_time);
        // The orders are made between the two minute stamps, so the shown time must equal one of
        // them even if the clock crosses a minute boundary during the loop.
        assertTrue(time, time.equals(before) || time.equals(after));
        assertEquals("购买成功", text(newest, R.id.history_status));
        assertEquals("购买失败", text(list.getChildAt(1), R.id.history_status));

        // The selection is set inside the condition, so it is applied again on every check until
        // the list holds all 21 rows.
        assertTrue(StandIn.idleUntil(() -> {
            list.setSelection(19); // again while the screen's second page-1 load is still running
            return list.getCount() == 21;
        }));
    }

    @Test
    public void emptyHistoriesShowTheirTips() throws Exception {
        UserInfo me = StandIn.signIn("no-history", "n");
        // A type 1 order only, so the type 0 list must stay empty and show its tip.
        post(ApiConfig.ALIPAY_ORDER_URL, "{\"user_id\":" + me.userId + ",\"id\":1,\"type\":1}");

        final ListView beans = openHistory(0);
        assertTrue(StandIn.idleUntil(() -> ((TextView) beans.getEmptyView()).getText().toString()
                .equals("还没有购买过相思豆呢，\n\n快来买点嘛~~")));
        assertEquals(0, beans.getCount());

        // A second user with no orders at all checks the VIP list's own tip.
        StandIn.signIn("no-history-2", "n2");
        final ListView vip = openHistory(null);
        assertTrue(StandIn.idleUntil(() -> ((TextView) vip.getEmptyView()).getText().toString()
                .equals("还没有成为过VIP呢，\n\n快点购买VIP变身土豪吧~~")));
        assertEquals(0, vip.getCount());
    }
}

package com.torbevio.aimei.module.wealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevio.aimei.AppConfig;
import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.R;
import com.torbevio.aimei.common.http.HttpRequester;
import com.torbevio.aimei.common.view.ActivityPay;
import com.torbevio.aimei.common.view.ActivityPayCard;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.user.MessageManager;
import com.torbevio.aimei.server.BackendStandIn;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VipPaymentTest {
    private BackendStandIn server;

    @Before
    public void startServer() throws Exception {
        server = BackendStandIn.start();
        AppConfig.serverUrl = server.url();
        ApiConfig.init();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void cardPaymentMakesVipOnlyOnceTheOrderIsPaid() throws Exception {
        JSONObject login = new JSONObject(new HttpRequester().post(ApiConfig.LOGIN_URL, "{\"openid\":\"vip-test\"}"));
        LoveApplication.getInstance().getSession().userId = login.getInt("user_id");
        ActivityController<ActivityMineVip> vip = Robolectric.buildActivity(ActivityMineVip.class).setup();
        final LinearLayout plans = (LinearLayout) vip.get().findViewById(R.id.vip_list);
        waitFor(() -> plans.getChildCount() == 3);

        plans.getChildAt(1).performClick();
        ActivityPay pay = Robolectric.buildActivity(ActivityPay.class,
                shadowOf(vip.get()).getNextStartedActivity()).setup().get();
        pay.findViewById(R.id.yidongcard).performClick();
        Intent cardIntent = shadowOf(pay).getNextStartedActivityForResult().intent;
        final ActivityPayCard card = Robolectric.buildActivity(ActivityPayCard.class, cardIntent).setup().get();
        ((EditText) card.findViewById(R.id.cardnum)).setText("12345678");
        ((EditText) card.findViewById(R.id.cardprice)).setText("100");
        ((EditText) card.findViewById(R.id.cardpass)).setText("8765");
        card.findViewById(R.id.dialog_button).performClick();
        waitFor(card::isFinishing);
        assertEquals(1, shadowOf(card).getResultCode());

        assertEquals(Integer.valueOf(0), MessageManager.getSelfInfo());
        assertFalse(MessageManager.getIndexMine().isVip());

        server.markPaid(login.getInt("user_id"));
        vip.pause().resume();
        final TextView vipTime = (TextView) vip.get().findViewById(R.id.vip_time);
        waitFor(() -> vipTime.getText().toString().startsWith("有效期"));
        assertEquals("有效期还有89天", vipTime.getText().toString());
    }
}

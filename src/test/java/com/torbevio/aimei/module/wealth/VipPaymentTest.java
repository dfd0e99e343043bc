package com.torbevio.aimei.module.wealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.StandIn;
import com.torbevio.aimei.common.http.HttpRequester;
import com.torbevio.aimei.common.view.ActivityPay;
import com.torbevio.aimei.common.view.ActivityPayCard;
import com.torbevio.aimei.common.view.ActivityPayWeb;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.user.MessageManager;
import com.torbevio.aimei.server.BackendStandIn;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipPaymentTest {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private BackendStandIn server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static ActivityPay openPay(int planId) {
        Intent intent = new Intent().putExtra("pay_id", planId).putExtra("pay_type", 1);
        return Robolectric.buildActivity(ActivityPay.class, intent).setup().get();
    }

    /** The app's tasks run one after another: once this one is back, those started before are done. */
    private static void finishBackgroundWork() throws Exception {
        // A one-element array lets the anonymous task set a flag that the lambda can read, because
        // captured locals must be effectively final.
        final boolean[] done = { false };
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... v) {
                return null;
            }

            protected void onPostExecute(Void v) {
                done[0] = true;
            }
        }.execute();
        assertTrue(StandIn.idleUntil(() -> done[0]));
    }

    private static long vipDaysLeft() {
        UserInfo mine = MessageManager.getIndexMine();
        // Gives whole days of VIP left, rounded down by integer division, or -1 when the user is
        // not VIP. For example, a 30-day grant read a moment later is 29 days and some hours, so
        // 29.
        return mine.isVip() ? (Long.parseLong(mine.vipTime) - System.currentTimeMillis()) / DAY : -1;
    }

    @Test
    public void myVipShowsHowManyAreVipAndThePlansFromTheStandIn() throws Exception {
        UserInfo other = StandIn.signIn("vip-other", "other");
        StandIn.post(ApiConfig.ALIPAY_ORDER_URL, "{user_id:" + other.userId + ",id:1,type:1}");
        server.markPaid(other.userId);
        StandIn.signIn("vip-me", "me");

        ActivityMineVip vip = Robolectric.buildActivity(ActivityMineVip.class).setup().get();
        final LinearLayout plans = (LinearLayout) vip.findViewById(R.id.vip_list);
        final TextView vipTime = (TextView) vip.findViewById(R.id.vip_time);
        assertTrue(StandIn.idleUntil(() -> plans.getChildCount() == 3 && vipTime.getText().length() > 0));
        assertEquals("目前已有1正在享受暧昧特权，赶快加入吧！", vipTime.getText().toString());
        View row = plans.getChildAt(2);
        assertEquals("12个月", ((TextView) row.findViewById(R.id.vip_server_time)).getText().toString());
        assertEquals("288元", ((TextView) row.findViewById(R.id.vip_price)).getText().toString());
        assertEquals("VIP一年", ((TextView) row.findViewById(R.id.vip_name)).getText().toString());

        vip.findViewById(R.id.vip_history).performClick();
        Intent history = shadowOf(vip).getNextStartedActivity();
        assertEquals(ActivityHistory.class.getName(), history.getComponent().getClassName());
        // The history row asks for type 1, which is the list that openHistory(null) in the history
        // test opens.
        assertEquals(1, history.getIntExtra("type", -1));
    }

    @Test
    public void cardPaymentMakesVipOnlyOnceTheOrderIsPaid() throws Exception {
        UserInfo me = StandIn.signIn("vip-test", "card");
        ActivityController<ActivityMineVip> vip = Robolectric.buildActivity(ActivityMineVip.class).setup();
        final LinearLayout plans = (LinearLayout) vip.get().findViewById(R.id.vip_list);
        StandIn.idleUntil(() -> plans.getChildCount() == 3);

        // Row 1 is the three-month plan at 80.
        plans.getChildAt(1).performClick();
        ActivityPay pay = Robolectric.buildActivity(ActivityPay.class,
                shadowOf(vip.get()).getNextStartedActivity()).setup().get();
        pay.findViewById(R.id.yidongcard).performClick();
        IntentForResult forCard = shadowOf(pay).getNextStartedActivityForResult();
        final ActivityPayCard card = Robolectric.buildActivity(ActivityPayCard.class, forCard.intent).setup().get();
        ((EditText) card.findViewById(R.id.cardnum)).setText("12345678");
        ((EditText) card.findViewById(R.id.cardprice)).setText("100");
        ((EditText) card.findViewById(R.id.cardpass)).setText("8765");
        card.findViewById(R.id.dialog_button).performClick();
        StandIn.idleUntil(card::isFinishing);
        assertEquals(1, shadowOf(card).getResultCode());
        assertEquals("支付正在处理中，请稍候！", ShadowToast.getTextOfLatestToast());

        // The order is taken but unpaid: the refresh the pay screen runs leaves me without VIP.
        shadowOf(pay).receiveResult(forCard.intent, 1, shadowOf(card).getResultIntent());
        finishBackgroundWork();
        assertFalse(MessageManager.getIndexMine().isVip());

        // markPaid grants 3 months of 30 days, which is 90 days from now; read a moment later,
        // that is 89 whole days. Pausing and resuming runs the VIP screen's onResume again before
        // its text is awaited.
        server.markPaid(me.userId);
        vip.pause().resume();
        final TextView vipTime = (TextView) vip.get().findViewById(R.id.vip_time);
        StandIn.idleUntil(() -> vipTime.getText().toString().startsWith("有效期"));
        assertEquals("有效期还有89天", vipTime.getText().toString());
    }

    @Test
    public void cardFormChecksEachFieldAndARefusedCardIsNoSuccess() throws Exception {
        StandIn.signIn("card-form", "form");
        ActivityPay pay = openPay(2);
        pay.findViewById(R.id.dianxincard).performClick();
        // This intent is taken off the queue here, so the next getNextStartedActivityForResult
        // returns the Unicom one.
        assertEquals("TELECOM", shadowOf(pay).getNextStartedActivityForResult().intent.getStringExtra("pay_card_type"));
        pay.findViewById(R.id.liantongcard).performClick();
        IntentForResult forCard = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals("UNICOM", forCard.intent.getStringExtra("pay_card_type"));

        final ActivityPayCard card = Robolectric.buildActivity(ActivityPayCard.class, forCard.intent).setup().get();
        // Toasts and fields are in the order the form checks them. Each click with the next field
        // still empty must show that field's toast, trailing space included, and keep the form
        // open; the loop then fills that field.
        String[] toasts = { "卡号不能为空，请输入！ ", "面值不能为空，请输入！ ", "卡密不能为空，请输入！ " };
        int[] fields = { R.id.cardnum, R.id.cardprice, R.id.cardpass };
        String[] values = { "12345678", "10", "8765" };
        for (int i = 0; i < 3; i++) {
            card.findViewById(R.id.dialog_button).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertFalse(card.isFinishing());
            ((EditText) card.findViewById(fields[i])).setText(values[i]);
        }
        // 10 yuan is below the 80 yuan plan: the stand-in refuses the card.
        card.findViewById(R.id.dialog_button).performClick();
        StandIn.idleUntil(card::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // The form's own result code is passed back, whatever it is. After the refresh, no
        // paySuccess event may appear under the MobclickAgent tag.
        shadowOf(pay).receiveResult(forCard.intent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        finishBackgroundWork();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            assertFalse(item.msg.equals("event paySuccess"));
        }
    }

    @Test
    public void webPaymentsOpenThePayPageAndItsBridgeReportsThePaidOrder() throws Exception {
        UserInfo me = StandIn.signIn("web-pay", "web");
        ActivityPay pay = openPay(1);
        // days is the VIP days expected after each paid order, and days - 30 is expected before
        // it. The first round goes from -1 to 29; the second goes from 29 to 59, because markPaid
        // adds 30 days beyond the time left.
        long days = 29;
        // Alipay, then Yibao, each buying the one-month plan.
        for (int way : new int[] { R.id.alipay, R.id.yibao }) {
            pay.findViewById(way).performClick();
            assertTrue(StandIn.idleUntil(() -> shadowOf(pay).peekNextStartedActivityForResult() != null));
            IntentForResult forWeb = shadowOf(pay).getNextStartedActivityForResult();
            assertEquals(1, forWeb.requestCode);
            finishBackgroundWork();
            // The order is unpaid: the refresh leaves the VIP days as they were (-1: not VIP).
            assertEquals(days - 30, vipDaysLeft());

            ActivityPayWeb web = Robolectric.buildActivity(ActivityPayWeb.class, forWeb.intent).setup().get();
            String url = forWeb.intent.getStringExtra("pay_url");
            String data = forWeb.intent.getStringExtra("pay_data");
            assertTrue(url.startsWith(server.url()));
            // Posting the same pay_url and pay_data the screen received gives the page the web
            // view would load.
            String page = new HttpRequester().post(url, data);
            assertTrue(page, page.contains("待支付") && !page.contains("payFinished"));

            // Once paid, the page carries the order number and a script that calls the webclient
            // bridge.
            String paidNo = server.markPaid(me.userId);
            page = new HttpRequester().post(url, data);
            assertTrue(page, page.contains(paidNo) && page.contains("window.webclient.payFinished()"));
            // The test cannot rely on that script running, so it takes the registered webclient
            // object and calls payFinished through reflection. setAccessible lets the call through
            // even when the bridge class is not public.
            Object bridge = shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("webclient");
            Method payFinished = bridge.getClass().getMethod("payFinished");
            payFinished.setAccessible(true);
            payFinished.invoke(bridge);
            StandIn.idleUntil(web::isFinishing);
            // The bridge is expected to close the web screen with result code 2, which the pay
            // screen is then handed.
            assertEquals(2, shadowOf(web).getResultCode());

            shadowOf(pay).receiveResult(forWeb.intent, 2, shadowOf(web).getResultIntent());
            finishBackgroundWork();
            assertEquals(days, vipDaysLeft());
            days += 30;
        }
    }
}

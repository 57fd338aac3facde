/*
 * Drives the payment path of LTBase_HuaWeiGame_Charging against IapClient and the test base's HTTP
 * server. configured() stores a charge info and parses the channel's JSON config. checkout() pays
 * through the activity that Pay() opens and feeds its result back, as the host would. The tests
 * then check the billing report the channel posts, the callbacks it makes, and what IapClient
 * still owns or has consumed. The charge info and Analysis_ChargrInfo must come before Pay(), and
 * reply must be set before the checkout so the server can answer the report.
 */
package com.zenmelin.android.channels.HuaWeiGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.huawei.hms.iap.IapClient;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.bean.LTChargeInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends HostTestBase {
    private LTBase_HuaWeiGame_Charging configured(String type) throws Exception {
        LTBase_HuaWeiGame_Charging charging = channel();
        LTBaseDataCollector.getInstance().setChargeInfo(new LTChargeInfo("order-7", "gold60", "Gold x60", "600"));
        // The product id matches the charge info's gold60; type is "consume" or "subscribe" in
        // these tests.
        charging.Analysis_ChargrInfo(new JSONObject().put("huawei_notify_url", base + "/notify")
                .put("huaweiProductId", "gold60").put("huaweiProductType", type));
        return charging;
    }

    /** Pays (or not) through the checkout that Pay opened, and hands its result back as the host does. */
    private void checkout(LTBase_HuaWeiGame_Charging charging, boolean paid) {
        // The checkout that Pay() opens reads this value, so it has to be set first.
        IapClient.nextCheckoutPaid = paid;
        charging.Pay();
        org.robolectric.shadows.ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        // The same request code is handed back with RESULT_OK even when unpaid, so paid or
        // cancelled is told apart by the checkout's intent, not by the result code.
        assertEquals(7777, page.requestCode);
        charging.onActivityResult(7777, Activity.RESULT_OK, page.intent);
    }

    @Test
    public void paidConsumableIsReportedConsumedAndSucceeds() throws Exception {
        LTBase_HuaWeiGame_Charging charging = configured("consume");
        reply = "{\"result\":\"ok\"}";
        checkout(charging, true);
        // Owned entries are {priceType, purchase data, signature}, as RecoveryAndStoreTest.own
        // builds them; index 1 is the purchase data.
        String purchase = IapClient.owned.get(0)[1];

        // The report reaches the server off the calling thread, so the test polls until a request
        // arrives.
        await(() -> !requests.isEmpty());
        JSONObject report = billingReport(requests.get(0));
        assertEquals(purchase, report.getString("appData"));
        // appSign must equal IapClient's signature of the very data sent as appData.
        assertEquals(IapClient.sign(purchase), report.getString("appSign"));
        // The charge info's order id goes out as playerId and also comes back inside the purchase
        // data as developerPayload.
        assertEquals("order-7", report.getString("playerId"));
        assertEquals("order-7", new JSONObject(report.getString("appData")).getString("developerPayload"));
        await(() -> told().contains("PaymentSuccess"));
        // The purchase leaves owned and appears in consumed only after the server answered with a
        // result; the last case in paymentFailures shows no consume without one.
        assertTrue(IapClient.owned.isEmpty());
        assertEquals(purchase, IapClient.consumed.get(0)[1]);
        assertTrue(logged("IapClient", "ltproductid"));
    }

    @Test
    public void priceBasedPaymentIsCheckedBeforeCheckout() throws Exception {
        LTBase_HuaWeiGame_Charging charging = channel();
        LTBaseDataCollector.getInstance().setChargeInfo(new LTChargeInfo("order-8", "prop8", "Gold Pack (x10)!", "648"));
        // With no huaweiProductId in the config, Pay builds a request based on the price instead.
        charging.Analysis_ChargrInfo(new JSONObject().put("huawei_notify_url", base + "/notify"));
        charging.Pay();

        String data = null;
        // This keeps the last IapClient log and cuts its JSON from the first '{'. With no such
        // log, data stays null and the JSONObject constructor throws.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IapClient")) {
            data = item.msg.substring(item.msg.indexOf('{'));
        }
        JSONObject req = new JSONObject(data);
        // The charge info's price "648" is divided by 100, which gives "6.48".
        assertEquals("6.48", req.getString("amount"));
        // replaceSpecStr drops spaces and punctuation, so "Gold Pack (x10)!" becomes
        // "GoldPackx10".
        assertEquals("GoldPackx10", req.getString("productName"));
        assertEquals("prop8", req.getString("productId"));
        assertEquals(0, req.getInt("priceType"));
        assertEquals("CN", req.getString("country"));
        assertEquals("CNY", req.getString("currency"));
        assertEquals("1", req.getString("sdkChannel"));
        assertEquals("X6", req.getString("serviceCatalog"));
        assertEquals("order-8", req.getString("developerPayload"));
        // Without a valid DubPriKey doCheck refuses, and no checkout opens.
        assertEquals("PaymentFail(102)", told().get(0));
        // No result-started activity means Pay stopped before it opened the checkout.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void paymentFailures() throws Exception {
        // Cancelled at the checkout (the billing stand-in's unpaid answer).
        LTBase_HuaWeiGame_Charging charging = configured("consume");
        checkout(charging, false);
        assertEquals("PaymentFail(102)", told().get(0));

        // A subscription already owned: 120, with the tip.
        charging = configured("subscribe");
        // Each later case clears the logs first, so told().get(0) is the first callback of that
        // case alone.
        ShadowLog.clear();
        // Purchase failure 60051 comes out as PaymentFail(120), and the alert's message mentions a
        // subscription (订阅).
        IapClient.nextPurchaseFailure = 60051;
        charging.Pay();
        assertEquals("PaymentFail(120)", told().get(0));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("订阅"));

        // A paid subscription is refused by doCheck without a valid key, and nothing is reported.
        ShadowLog.clear();
        // charging still holds the "subscribe" config from the case before.
        checkout(charging, true);
        assertEquals("PaymentFail(102)", told().get(0));
        // An empty request list shows that nothing reached the billing server once doCheck
        // refused.
        assertTrue(requests.isEmpty());

        // No charge info.
        ShadowLog.clear();
        // With no charge info, Pay fails with 100 before any checkout opens.
        LTBaseDataCollector.getInstance().setChargeInfo(null);
        charging.Pay();
        assertEquals("PaymentFail(100)", told().get(0));

        // A billing reply without "result".
        charging = configured("consume");
        ShadowLog.clear();
        // The server's answer has no "result" field. The report is still sent, but the payment
        // fails with 102 and nothing is consumed.
        reply = "{\"error\":1}";
        checkout(charging, true);
        await(() -> !requests.isEmpty());
        billingReport(requests.get(0));
        await(() -> told().contains("PaymentFail(102)"));
        assertTrue(IapClient.consumed.isEmpty());
    }
}

package com.zenmelin.android.channels.HuaWeiGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.iap.IapClient;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.bean.LTChargeInfo;
import com.zenmelin.sdk.base.utils.LTSDKUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends HostTestBase {
    static final String QUERY = "/ltbilling/huaweipaySdkPay/query.do";

    static String decrypt(String base64, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /** The billing report the local server received, decrypted. */
    JSONObject billingReport() throws Exception {
        await(() -> !requests.isEmpty());
        String body = requests.get(0);
        assertTrue(body.startsWith(QUERY + " jsonStr="));
        String jsonStr = body.substring(body.indexOf("jsonStr=") + 8, body.indexOf("&dk="));
        String key = decrypt(body.substring(body.indexOf("&dk=") + 4), LTSDKUtils.DEFAULT_DES_KEY);
        return new JSONObject(decrypt(jsonStr, key));
    }

    private LTBase_HuaWeiGame_Charging configured(String type) throws Exception {
        LTBase_HuaWeiGame_Charging charging = channel();
        LTBaseDataCollector.getInstance().setChargeInfo(new LTChargeInfo("order-7", "gold60", "Gold x60", "600"));
        charging.Analysis_ChargrInfo(new JSONObject().put("huawei_notify_url", base + "/notify")
                .put("huaweiProductId", "gold60").put("huaweiProductType", type));
        return charging;
    }

    /** Pays (or not) through the checkout that Pay opened, and hands its result back as the host does. */
    private void checkout(LTBase_HuaWeiGame_Charging charging, boolean paid) {
        IapClient.nextCheckoutPaid = paid;
        charging.Pay();
        org.robolectric.shadows.ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7777, page.requestCode);
        charging.onActivityResult(7777, Activity.RESULT_OK, page.intent);
    }

    @Test
    public void paidConsumableIsReportedConsumedAndSucceeds() throws Exception {
        LTBase_HuaWeiGame_Charging charging = configured("consume");
        reply = "{\"result\":\"ok\"}";
        checkout(charging, true);
        String purchase = IapClient.owned.get(0)[1];

        JSONObject report = billingReport();
        assertEquals(purchase, report.getString("appData"));
        assertEquals(IapClient.sign(purchase), report.getString("appSign"));
        assertEquals("order-7", report.getString("playerId"));
        assertEquals("order-7", new JSONObject(report.getString("appData")).getString("developerPayload"));
        await(() -> told().contains("PaymentSuccess"));
        assertTrue(IapClient.owned.isEmpty());
        assertEquals(purchase, IapClient.consumed.get(0)[1]);
        assertTrue(logged("IapClient", "ltproductid"));
    }

    @Test
    public void priceBasedPaymentIsCheckedBeforeCheckout() throws Exception {
        LTBase_HuaWeiGame_Charging charging = channel();
        LTBaseDataCollector.getInstance().setChargeInfo(new LTChargeInfo("order-8", "prop8", "Gold Pack (x10)!", "648"));
        charging.Analysis_ChargrInfo(new JSONObject().put("huawei_notify_url", base + "/notify"));
        charging.Pay();

        String data = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IapClient")) {
            data = item.msg.substring(item.msg.indexOf('{'));
        }
        JSONObject req = new JSONObject(data);
        assertEquals("6.48", req.getString("amount"));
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
        ShadowLog.clear();
        IapClient.nextPurchaseFailure = 60051;
        charging.Pay();
        assertEquals("PaymentFail(120)", told().get(0));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("订阅"));

        // A paid subscription is refused by doCheck without a valid key, and nothing is reported.
        ShadowLog.clear();
        checkout(charging, true);
        assertEquals("PaymentFail(102)", told().get(0));
        assertTrue(requests.isEmpty());

        // No charge info.
        ShadowLog.clear();
        LTBaseDataCollector.getInstance().setChargeInfo(null);
        charging.Pay();
        assertEquals("PaymentFail(100)", told().get(0));

        // A billing reply without "result".
        charging = configured("consume");
        ShadowLog.clear();
        reply = "{\"error\":1}";
        checkout(charging, true);
        billingReport();
        await(() -> told().contains("PaymentFail(102)"));
        assertTrue(IapClient.consumed.isEmpty());
    }
}

/*
 * Covers work the channel does without a new checkout: reporting purchases still owned after
 * Login, reporting only valid subscriptions, the SQLite record store of
 * LTBase_HuaWeiPay_SaveResult, and the static helpers for the sign string and product names. own()
 * adds an owned entry {priceType, purchase data, signature}. Its data carries developerPayload,
 * purchaseToken, purchaseState and subIsvalid, and IapClient.sign signs it the same way a
 * checkout's purchase is signed.
 */
package com.zenmelin.android.channels.HuaWeiGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class RecoveryAndStoreTest extends HostTestBase {

    private static void own(int priceType, String payload, String token, int state, boolean subValid) throws Exception {
        String data = new JSONObject().put("developerPayload", payload).put("purchaseToken", token)
                .put("purchaseState", state).put("subIsvalid", subValid).toString();
        IapClient.owned.add(new String[]{String.valueOf(priceType), data, IapClient.sign(data)});
    }

    @Test
    public void pendingConsumableIsReportedAfterLogin() throws Exception {
        // Only the entry with purchaseState 0 is reported and consumed; the entry with state 1 is
        // left alone.
        own(IapClient.PriceType.IN_APP_CONSUMABLE, "order-r1", "t1", 0, false);
        own(IapClient.PriceType.IN_APP_CONSUMABLE, "order-r2", "t2", 1, false);
        reply = "{\"result\":\"ok\"}";
        // signedInAccount is set, so Login finds an account that is already signed in.
        AccountAuthManager.signedInAccount = new AuthAccount();
        channel().Login();

        await(() -> IapClient.consumed.size() == 1);
        // The short real sleep after the first consume gives a second report time to arrive. A
        // count of one then means order-r2 was skipped and is not merely late.
        Thread.sleep(300);
        assertEquals(1, requests.size());
        assertEquals("order-r1", billingReport(requests.get(0)).getString("playerId"));
        assertTrue(IapClient.consumed.get(0)[1].contains("\"t1\""));
        // A recovered purchase does not send PaymentSuccess to the game.
        assertFalse(told().contains("PaymentSuccess"));
    }

    @Test
    public void subscriptionsAreReportedOnlyWhenValid() throws Exception {
        // Both subscriptions have state 0, so subIsvalid alone decides: s1 is reported and s2 is
        // not.
        own(IapClient.PriceType.IN_APP_SUBSCRIPTION, "sub-valid", "s1", 0, true);
        own(IapClient.PriceType.IN_APP_SUBSCRIPTION, "sub-expired", "s2", 0, false);
        channel().autoRenewablePurchase();
        await(() -> !requests.isEmpty());
        Thread.sleep(300);
        assertEquals(1, requests.size());
        assertEquals("sub-valid", billingReport(requests.get(0)).getString("playerId"));
    }

    @Test
    public void recordStoreKeepsTheNewestAndDeletesByOrderId() {
        TimeZone zone = TimeZone.getDefault();
        // A zone where it is now afternoon, so that a 12-hour stamp would sort below the morning row.
        int offset = 15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset moves local time to 15:00. With a UTC hour of 9, the offset is 6 and gives
        // GMT+06:00. With a UTC hour of 0, the offset is 15, which is over 14, so it becomes -9,
        // GMT-09:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 14 ? offset - 24 : offset)));
        try {
            ContentValues morning = new ContentValues();
            morning.put("orderId", "order-am");
            morning.put("inAppPurchaseData", "{}");
            morning.put("InAppSignature", "sig-am");
            // The row is stamped 11:00 today, and the new row saved at about 15:00 must sort above
            // it. In 12-hour time 03:00 would fall below 11:00.
            morning.put("updatetime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 11:00:00");
            // The row goes in through the helper so that it keeps a fixed time; the helper is
            // closed before the static methods run.
            LTBase_HuaWeiPay_SaveResult.SaveSQl sql = new LTBase_HuaWeiPay_SaveResult.SaveSQl(activity);
            sql.getWritableDatabase().insert(LTBase_HuaWeiPay_SaveResult.TABLE_NAME, null, morning);
            sql.close();

            LTBase_HuaWeiPay_SaveResult now = new LTBase_HuaWeiPay_SaveResult();
            now.setOrderId("order-pm");
            now.setInAppPurchaseData("{\"purchaseState\":0}");
            now.setInAppSignature("sig-pm");
            LTBase_HuaWeiPay_SaveResult.save(activity, now);

            // getSaveResult returns the row with the newest updatetime.
            assertEquals("order-pm", LTBase_HuaWeiPay_SaveResult.getSaveResult(activity).getOrderId());
            LTBase_HuaWeiPay_SaveResult.delete(activity, "order-pm");
            assertEquals("sig-am", LTBase_HuaWeiPay_SaveResult.getSaveResult(activity).getInAppSignature());
            LTBase_HuaWeiPay_SaveResult.delete(activity, "order-am");
            // Once both rows are deleted, the empty table gives null.
            assertNull(LTBase_HuaWeiPay_SaveResult.getSaveResult(activity));
        } finally {
            // The default zone is restored so that other tests don't run in the shifted zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void signDataAndProductNameRules() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sign", "x");
        params.put("token", "t");
        // The "sign" key is left out; a single remaining pair gives "token=t" with no '&'.
        assertEquals("token=t", LTBase_HuaWeiGame_Charging.getSignData(params));
        params.put("b", "2");
        params.put("a", "1");
        params.put("c", null);
        // Keys come out sorted and null values are dropped, so c does not appear.
        assertEquals("a=1&b=2&token=t", LTBase_HuaWeiGame_Charging.getSignData(params));

        assertEquals("GoldPackx10", LTBase_HuaWeiGame_Charging.replaceSpecStr("Gold Pack (x10)!"));
        // Full-width Chinese punctuation (，！) is removed as well, while the CJK characters are
        // kept.
        assertEquals("金币十个", LTBase_HuaWeiGame_Charging.replaceSpecStr("金币，十个！"));
        // An empty name gives null, not an empty string.
        assertNull(LTBase_HuaWeiGame_Charging.replaceSpecStr(""));
    }
}

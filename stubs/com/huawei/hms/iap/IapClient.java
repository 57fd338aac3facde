// Stand-in for HMS in-app purchases (a billing service, not served here). It answers unpaid: the
// checkout returns the user-cancel code and nothing is owned, unless a test's own call has set a paid
// checkout or added an owned purchase. The checkout and protocol pages are plain intents whose result
// is already filled in, so the host hands that same intent back as the page's result. Purchase data
// carries no real signature, only a SHA-256 digest, since no signing key exists here.
package com.huawei.hms.iap;

import android.content.Intent;
import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.entity.StartIapActivityReq;
import com.huawei.hms.iap.entity.StartIapActivityResult;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * All ownership lives in static lists that every client, every account and every test shares for
 * the life of the process. The real service keeps purchases per signed-in account on its servers.
 */
public class IapClient {
    private static final String TAG = "IapClient";

    public interface PriceType {
        int IN_APP_CONSUMABLE = 0;
        int IN_APP_NONCONSUMABLE = 1;
        int IN_APP_SUBSCRIPTION = 2;
    }

    public static final int USER_CANCEL = 60000;
    public static final int NOT_OWNED = 1;
    public static final String EXTRA_RETURN_CODE = "returnCode";
    public static final String EXTRA_DATA = "inAppPurchaseData";
    public static final String EXTRA_SIGNATURE = "inAppDataSignature";

    /** A test's call: the next isEnvReady fails with this code (60050 comes with a resolution). */
    public static int nextEnvFailure;
    /** A test's call: the next purchase intent fails with this code (60050, 60055 with a resolution). */
    public static int nextPurchaseFailure;
    /** A test's call: the next checkout is paid. */
    public static boolean nextCheckoutPaid;
    /** Owned purchases as {price type, purchase data, signature}; a test's call may add some. */
    public static final List<String[]> owned = new ArrayList<>();
    /** Consumed purchases, the purchase record, in the same form. */
    public static final List<String[]> consumed = new ArrayList<>();

    public static String sign(String data) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(data.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Intent pageResult(String page, int returnCode) {
        return new Intent("com.huawei.hms.iap." + page).putExtra(EXTRA_RETURN_CODE, returnCode);
    }

    private static <T> Task<T> fail(int code, String page) {
        Intent resolution = page == null ? null : pageResult(page, 0);
        return Task.failure(new IapApiException(new Status(code, "failed: " + code, resolution)));
    }

    private static Intent checkout(String productId, int priceType, String developerPayload) {
        if (!nextCheckoutPaid) {
            return pageResult("checkout", USER_CANCEL);
        }
        nextCheckoutPaid = false;
        JSONObject purchase = new JSONObject();
        try {
            long now = System.currentTimeMillis();
            // Every purchase gets an expiry 30 days after its purchase time, whatever its type.
            // That is 2,592,000,000 ms. The real service takes a subscription's expiry from its
            // period.
            purchase.put("productId", productId).put("kind", priceType).put("developerPayload", developerPayload)
                    .put("purchaseToken", UUID.randomUUID().toString()).put("purchaseState", 0)
                    .put("purchaseTime", now).put("expirationDate", now + 30L * 24 * 3600 * 1000)
                    .put("subIsvalid", priceType == PriceType.IN_APP_SUBSCRIPTION);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String data = purchase.toString();
        // The purchase becomes owned as soon as the intent is created, even if the page is never
        // opened. With the real service, a purchase is owned only after payment on the page.
        owned.add(new String[]{String.valueOf(priceType), data, sign(data)});
        return pageResult("checkout", 0).putExtra(EXTRA_DATA, data).putExtra(EXTRA_SIGNATURE, sign(data));
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        int failure = nextEnvFailure;
        nextEnvFailure = 0;
        if (failure != 0) {
            return fail(failure, failure == 60050 ? "signIn" : null);
        }
        // The environment is always ready here, with a fixed carrier id, unless a test's call set
        // a failure; the real call checks the device's sign-in and region.
        return Task.success(new IsEnvReadyResult("CN"));
    }

    /** The failure a test's call set for the next purchase intent, or null. */
    private static Task<PurchaseIntentResult> purchaseFailure() {
        int failure = nextPurchaseFailure;
        nextPurchaseFailure = 0;
        return failure == 0 ? null : IapClient.<PurchaseIntentResult>fail(failure, failure == 60050 || failure == 60055 ? "protocol" : null);
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Task<PurchaseIntentResult> failed = purchaseFailure();
        if (failed != null) {
            return failed;
        }
        Log.i(TAG, "createPurchaseIntent " + req.getProductId() + " " + req.getPriceType() + " " + req.getDeveloperPayload());
        Intent page = checkout(req.getProductId(), req.getPriceType(), req.getDeveloperPayload());
        return Task.success(new PurchaseIntentResult(new Status(0, "success", page), null, null));
    }

    public Task<PurchaseIntentResult> createPurchaseIntentWithPrice(PurchaseIntentWithPriceReq req) {
        Task<PurchaseIntentResult> failed = purchaseFailure();
        if (failed != null) {
            return failed;
        }
        String paymentData = req.toJson().toString();
        Log.i(TAG, "createPurchaseIntentWithPrice " + paymentData);
        Intent page = checkout(req.getProductId(), req.getPriceType(), req.getDeveloperPayload());
        return Task.success(new PurchaseIntentResult(new Status(0, "success", page), paymentData, sign(paymentData)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra(EXTRA_RETURN_CODE, -1),
                data.getStringExtra(EXTRA_DATA), data.getStringExtra(EXTRA_SIGNATURE));
    }

    private static OwnedPurchasesResult ofType(List<String[]> purchases, int priceType) {
        OwnedPurchasesResult result = new OwnedPurchasesResult();
        for (String[] purchase : purchases) {
            if (Integer.parseInt(purchase[0]) == priceType) {
                result.add(purchase[1], purchase[2]);
            }
        }
        return result;
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return Task.success(ofType(owned, req.getPriceType()));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchaseRecord(OwnedPurchasesReq req) {
        return Task.success(ofType(consumed, req.getPriceType()));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        for (Iterator<String[]> it = owned.iterator(); it.hasNext(); ) {
            String[] purchase = it.next();
            if (req.getPurchaseToken().equals(token(purchase[1]))) {
                it.remove();
                consumed.add(purchase);
                Log.i(TAG, "consumeOwnedPurchase " + req.getPurchaseToken() + " " + req.getDeveloperChallenge());
                return Task.success(new ConsumeOwnedPurchaseResult(purchase[1]));
            }
        }
        return fail(NOT_OWNED, null);
    }

    private static String token(String data) {
        try {
            return new InAppPurchaseData(data).getPurchaseToken();
        } catch (JSONException e) {
            return null;
        }
    }

    /** No product catalogue exists here: the answer lists no products. */
    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        return Task.success(new ProductInfoResult());
    }

    public Task<StartIapActivityResult> startIapActivity(StartIapActivityReq req) {
        return Task.success(new StartIapActivityResult(new Intent("com.huawei.hms.iap.subscriptionPage")
                .putExtra("type", req.getType()).putExtra("subscribeProductId", req.getSubscribeProductId())));
    }
}

/*
 * Before each test, starts a loopback HttpServer that records every request and answers with the
 * mutable reply. It also resets the static state kept by the HMS classes, then puts meta-data, a
 * resumed host activity and net and local init data into LTBaseDataCollector. Helpers build the
 * channel by name, advance or drain the main looper, read the calls made to the game from
 * ShadowLog and decrypt a billing report. The server is stopped after each test.
 */
package com.zenmelin.android.channels.HuaWeiGame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.huawei.gamecommunity.GameCommunity;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.support.account.AccountAuthManager;
import com.sun.net.httpserver.HttpServer;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.LTBaseUnionCallBack;
import com.zenmelin.sdk.base.bean.LTLocalInitData;
import com.zenmelin.sdk.base.bean.LTNetInitData;
import com.zenmelin.sdk.base.channels.LTChannelsManage;
import com.zenmelin.sdk.base.utils.LTSDKUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The host's part for the channel under Robolectric: a host activity with the game's meta-data, the
 * host's init data pointing at a local server on 127.0.0.1, and what the game is told.
 */
public abstract class HostTestBase {
    /**
     * Suffix of the "lthttp." system property that points this URL at the local server's
     * /monitor/sdkclient.
     */
    public static final String ATTRIBUTION_URL = "https://ad.sdkvendor.example/monitor/sdkclient";
    /** Each request the local server received, as "path body". */
    protected final List<String> requests = new CopyOnWriteArrayList<>();
    /** The local server's reply body. */
    protected volatile String reply = "{\"code\":0,\"msg\":\"ok\"}";
    protected HttpServer server;
    protected String base;
    protected Activity activity;
    /**
     * Kept as a field so a test can read or change the meta-data after setup has assigned it.
     */
    protected final Bundle metaData = new Bundle();

    @Before
    public void setUpHost() throws Exception {
        // Port 0 picks a free port each test, so tests never share a server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                // The body is read fully before replying and decoded as UTF-8, so each entry in
                // requests holds the complete body.
                in.transferTo(body);
            }
            requests.add(exchange.getRequestURI().getPath() + " " + body.toString("UTF-8"));
            byte[] out = reply.getBytes("UTF-8");
            // Length -1 tells HttpServer there is no body, while 0 would mean chunked; the default
            // reply is sent with its exact length, 21 bytes.
            exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("lthttp." + ATTRIBUTION_URL, base + "/monitor/sdkclient");

        // These static fields carry purchases, account, role and float-window state across tests
        // unless they are reset here.
        IapClient.owned.clear();
        IapClient.consumed.clear();
        IapClient.nextCheckoutPaid = false;
        AccountAuthManager.signedInAccount = null;
        BuoyClient.floatWindowShown = false;
        PlayersClient.savedRole = null;
        InstallReferrerClient.referrerDetails = null;
        AppUpdateClient.setUpdateAvailable(null);
        GameCommunity.clientId = null;

        // GameActivity is the nested class below, so the launcher's target exists in the tests.
        metaData.putString("ltbase_class_name", GameActivity.class.getName());
        metaData.putBoolean("lt_ads_debug", false);
        metaData.putString("ltbase_development_engine", "unity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData = metaData;

        // setup() takes the activity through create to resume before the collector is given it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LTBaseDataCollector host = LTBaseDataCollector.getInstance();
        host.setmActivity(activity);
        LTNetInitData net = new LTNetInitData();
        net.billingUrl = base;
        net.statisticsUrl = base + "/stat/log";
        net.zenmelinId = "lt-1001";
        // Reported as ip in the attribution report.
        net.initIP = "10.0.0.8";
        host.setNetInitData(net);
        LTLocalInitData local = new LTLocalInitData();
        // Each value joins two ids, PRODUCT1 and OP, CHANNEL1 and SUB, which the referrer report
        // sends apart.
        local.serviceId = "PRODUCT1OP";
        local.channelId = "CHANNEL1SUB";
        local.statisticsUrl = base + "/local/stat";
        host.setLocalInitData(local);
        // No pending charge by default; payment tests set their own.
        host.setChargeInfo(null);
        host.setPcode("p100");
        host.getMapPhoneInfo().put("p_info_androidid", "aid-1");
        host.getMapPhoneInfo().put("p_info_model", "PhoneX");
    }

    @After
    public void tearDownHost() {
        server.stop(0);
    }

    /**
     * Called mid-test to switch on the behaviour that depends on com.huawei.hwid being installed.
     */
    protected static void installHwid() {
        PackageInfo hwid = new PackageInfo();
        hwid.packageName = "com.huawei.hwid";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(hwid);
    }

    /** What the game was told, in order. */
    protected static List<String> told() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LTBaseUnionCallBack.TAG)) {
            calls.add(item.msg);
        }
        return calls;
    }

    /**
     * True if any message under tag contains text as a substring.
     */
    protected static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves the main looper's clock forward by ms and runs the tasks that fall due; unlike await
     * it does not sleep, so results from other threads may not have arrived yet.
     */
    protected static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The channel as the host creates it, by its class name. */
    protected static LTBase_HuaWeiGame_Charging channel() throws Exception {
        // The cast throws ClassCastException if the host created some other channel class.
        LTChannelsManage.getInstance().init_BaseClass();
        return (LTBase_HuaWeiGame_Charging) LTChannelsManage.getInstance().getChannel();
    }

    /** A billing report as the billing server reads it: dk decrypted with the default key, jsonStr with dk. */
    protected static JSONObject billingReport(String request) throws Exception {
        // The request is "jsonStr=...&dk=...": the part after "&dk=" (4 characters) is decrypted
        // with the default key to give the key for the part between "jsonStr=" (8 characters) and
        // "&dk=".
        assertTrue(request.startsWith("/ltbilling/huaweipaySdkPay/query.do jsonStr="));
        String key = decrypt(request.substring(request.indexOf("&dk=") + 4), LTSDKUtils.DEFAULT_DES_KEY);
        return new JSONObject(decrypt(request.substring(request.indexOf("jsonStr=") + 8, request.indexOf("&dk=")), key));
    }

    private static String decrypt(String base64, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec takes the first 8 bytes of the key's UTF-8 bytes and throws
        // InvalidKeyException if there are fewer.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // 500 rounds of a 20 ms sleep give about 10 s; idle runs only tasks due now, and the sleep
        // lets other threads post their results.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checks once more after the loop, so a condition that became true in the last round still
        // passes.
        assertTrue("condition not met in time", condition.call());
    }

    /**
     * Named in the ltbase_class_name meta-data set above.
     */
    public static class GameActivity extends Activity {
    }
}

/*
 * Covers what Init does after its one-second delay: HMS setup, the update dialog, the first-start
 * attribution report, the install-referrer statistics and how JosAppsClient init error codes turn
 * into calls to the game. Tests read the server's recorded requests and ShadowLog. They use the
 * isFirstStart preference to see whether the server accepted a report.
 */
package com.zenmelin.android.channels.HuaWeiGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.huawei.appmarket.commondata.CommonDataProvider;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.huawei.hms.ads.installreferrer.api.ReferrerDetails;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.zenmelin.sdk.base.LTBaseDataCollector;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChannelInitTest extends HostTestBase {

    /**
     * Defaults to true, so an unset flag counts as first start; the tests expect it to turn false
     * only after the server accepts the report.
     */
    private boolean firstStart() {
        return activity.getSharedPreferences("base", Context.MODE_PRIVATE).getBoolean("isFirstStart", true);
    }

    /**
     * Matches path plus a space, so "/stat/log" cannot match "/stat/logX"; for "/monitor/sdkclient
     * {..}" it returns "{..}", and null when no request had that path.
     */
    private String request(String path) {
        for (String request : requests) {
            if (request.startsWith(path + " ")) {
                return request.substring(path.length() + 1);
            }
        }
        return null;
    }

    @Test
    public void initRunsHmsSetupAfterOneSecond() throws Exception {
        channel().Init();
        // At 999 ms nothing has run yet; the last millisecond triggers it, showing the setup is
        // posted for exactly 1000 ms.
        advance(999);
        assertFalse(told().contains("InitSuccess"));
        advance(1);
        assertTrue(told().contains("InitSuccess"));
        assertTrue(logged("AppUpdateClient", "checkAppUpdate"));
        // Setup leaves no update available, so no dialog appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(BuoyClient.floatWindowShown);
        // This log line shows that the agconnect file was read during the delayed setup.
        assertTrue(logged("LTBaseSDKLog", "mAgconnectData tostring: LTBase_HuaWeiGame_AgconnectData{clientId=000000000000000000, clientSecret=PLACEHOLDER_CLIENT_SECRET}"));
    }

    @Test
    public void availableUpdateShowsTheUpdateDialog() throws Exception {
        AppUpdateClient.setUpdateAvailable(new ApkUpgradeInfo("2.0"));
        channel().Init();
        advance(1000);
        assertTrue(logged("AppUpdateClient", "showUpdateDialog 2.0 must=true"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void firstStartReportsAttributionAndClearsTheFlag() throws Exception {
        // Registers the provider so the row inserted below is there when Init looks for it.
        Robolectric.setupContentProvider(CommonDataProvider.class, "com.huawei.appmarket.commondata");
        ContentValues row = new ContentValues();
        row.put("packageName", activity.getPackageName());
        // The three times are distinct (…1, …3, …2), so each field's mapping into advertParamJson
        // is checked separately.
        row.put("enterAppGalleryTime", "1700000000001");
        row.put("installedFinishTime", "1700000000003");
        row.put("startDownloadTime", "1700000000002");
        row.put("trackId", "{\"channel\":\"c9\",\"callback\":\"cb\",\"taskid\":\"t1\",\"subTaskId\":\"s1\",\"RTAID\":\"r1\"}");
        activity.getContentResolver().insert(Uri.parse("content://com.huawei.appmarket.commondata/item/5"), row);

        channel().Init();
        advance(1000);
        // Waiting for the flag to clear means the server has accepted the report, so the request
        // has been recorded.
        await(() -> !firstStart());
        JSONObject sent = new JSONObject(request("/monitor/sdkclient"));
        assertEquals("p100", sent.getString("pcode"));
        // longtuid comes from zenmelinId and ip from initIP in the net init data HostTestBase
        // sets.
        assertEquals("lt-1001", sent.getString("longtuid"));
        assertEquals("aid-1", sent.getString("androidid"));
        assertEquals("10.0.0.8", sent.getString("ip"));
        assertEquals("PhoneX", sent.getString("model"));
        assertEquals("huawei_store", sent.getString("advertPlatform"));
        JSONObject advert = new JSONObject(sent.getString("advertParamJson"));
        assertEquals("1700000000001", advert.getString("enterAppGalleryTime"));
        assertEquals("1700000000003", advert.getString("installedFinishTime"));
        assertEquals("1700000000002", advert.getString("startDownloadTime"));
        assertEquals("c9", new JSONObject(advert.getString("trackId")).getString("channel"));
    }

    @Test
    public void attributionReportBranches() throws Exception {
        LTBase_HuaWeiGame_Charging charging = channel();
        // A reply code of 1 makes the report fail, and isFirstStart stays true.
        reply = "{\"code\":1,\"msg\":\"refused\"}";
        charging.Init();
        advance(1000);
        await(() -> logged("LTBaseSDKLog", "LTBase_Net_ReportAttributionInfo Response code:1"));
        assertTrue(firstStart());

        // An empty reply is sent with no body; it is logged as a data error and also keeps the
        // flag.
        reply = "";
        charging.Firststartreporting();
        await(() -> logged("LTBaseSDKLog", "返回数据错误"));
        assertTrue(firstStart());

        // Without net init data yet the report goes out without longtuid and ip.
        LTBaseDataCollector.getInstance().setNetInitData(null);
        reply = "{\"code\":0,\"msg\":\"ok\"}";
        charging.Firststartreporting();
        await(() -> !firstStart());
        // Takes the newest request, the one this last report sent.
        JSONObject sent = new JSONObject(requests.get(requests.size() - 1).substring("/monitor/sdkclient ".length()));
        assertEquals("p100", sent.getString("pcode"));
        assertFalse(sent.has("longtuid") || sent.has("ip"));
    }

    @Test
    public void installReferrerIsReportedToTheStatisticsDirectory() throws Exception {
        // The two times are distinct, so the test can tell 222 ends up as the begin time and 111
        // as the click time.
        InstallReferrerClient.referrerDetails = new ReferrerDetails("utm=ad7", 111L, 222L);
        channel().Init();
        advance(1000);
        await(() -> request("/stat/cps_huawei") != null);
        String body = request("/stat/cps_huawei");
        // Posted as form field logStr to /stat/cps_huawei, next to the statisticsUrl path
        // /stat/log in the same directory.
        assertTrue(body.startsWith("logStr="));
        JSONObject sent = new JSONObject(body.substring("logStr=".length()));
        assertEquals("com.zenmelin.cpsdata.huawei.initlog", sent.getString("serviceid"));
        assertEquals("utm=ad7", sent.getString("InstallReferrer"));
        assertEquals("222", sent.getString("InstallBeginTimestampMillisecond"));
        assertEquals("111", sent.getString("ReferrerClickTimestampMillisecond"));
        // serviceId "PRODUCT1OP" is reported split as PRODUCT1 and OP, and channelId "CHANNEL1SUB"
        // as CHANNEL1 and SUB.
        assertEquals("PRODUCT1", sent.getString("productId"));
        assertEquals("OP", sent.getString("operationLineId"));
        assertEquals("CHANNEL1", sent.getString("mainChannelId"));
        assertEquals("SUB", sent.getString("subChannelId"));
    }

    @Test
    public void initFailureCodes() throws Exception {
        LTBase_HuaWeiGame_Charging charging = channel();
        // 7401 makes the game exit, 7002 and the unlisted 12345 both fail init with code 0, and
        // 907135003 and -1 still report success.
        int[] codes = {7401, 7002, 12345, 907135003, -1};
        String[] expected = {"exitGame", "InitFail(0, )", "InitFail(0, )", "InitSuccess", "InitSuccess"};
        for (int i = 0; i < codes.length; i++) {
            // Clearing the log each round makes told() hold only this round's calls, which must be
            // exactly one.
            ShadowLog.clear();
            JosAppsClient.failNextInit(codes[i]);
            charging.Init();
            advance(1000);
            assertEquals("code " + codes[i], expected[i], told().get(0));
            assertEquals(1, told().size());
        }
    }
}

/*
 * Runs the whole channel path in one JUnit method. A local HTTP server answers every path with the
 * same code-0 JSON body. The launcher screen is started and the looper run until it has started
 * the game class, and that intent is used to build the game activity. The game activity is the
 * host for the channel's Init, Login and Pay. Each sign-in and checkout intent the channel starts
 * is handed straight back through onActivityResult, as if the page returned OK, before the calls
 * logged to the game are printed and the server is stopped.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.bh.sdk.Interface.LTBaseSDK;
import com.huawei.appgallery.game.GameResourceProvider;
import com.huawei.appmarket.commondata.CommonDataProvider;
import com.sun.net.httpserver.HttpServer;
import com.zenmelin.android.channels.HuaWeiGame.activity.LTBase_HuaWeiGame_LogoActivity;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.LTBaseUnionCallBack;
import com.zenmelin.sdk.base.bean.LTChargeInfo;
import com.zenmelin.sdk.base.bean.LTNetInitData;
import com.zenmelin.sdk.base.channels.LTChannelsBaseInterface;
import com.zenmelin.sdk.base.channels.LTChannelsManage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

/**
 * Starts the module as a game would, under Robolectric: the launcher screen with a game's meta-data,
 * then the host SDK's part for the channel (Init, Login, a payment), printing what the game is told.
 * The servers are one local HTTP server; the billing stand-in answers unpaid.
 * Run: mvn -B -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class HuaWeiGameExample {
    /**
     * Its class name goes into ltbase_class_name, and the intent the logo screen starts is later
     * used to build it.
     */
    public static class GameActivity extends Activity {
    }

    /**
     * Advances the main looper's clock in 100 ms steps until ms is covered, sleeping 20 ms of real
     * time per step so work on other threads, such as HTTP calls, can post back before the next
     * step; runFor(4500) makes 45 steps, about 0.9 s of wall time.
     */
    private static void runFor(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void run() throws Exception {
        // Port 0 lets the system pick a free loopback port; the real port is read back into base.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            System.out.println("server received " + exchange.getRequestURI());
            byte[] out = "{\"code\":0,\"msg\":\"ok\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The key is "lthttp." plus the attribution URL, and its value is the same path on the
        // local server.
        System.setProperty("lthttp.https://ad.sdkvendor.example/monitor/sdkclient", base + "/monitor/sdkclient");

        // The game's manifest meta-data, HMS Core installed, and AppGallery's providers.
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("ltbase_class_name", GameActivity.class.getName());
        metaData.putInt("ltbase_logo_flag", 1);
        metaData.putString("ltbase_screenOrientation", "landscape");
        // Writes into the package info Robolectric keeps for this app, so reads of its
        // applicationInfo.metaData see these three keys.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        PackageInfo hwid = new PackageInfo();
        hwid.packageName = "com.huawei.hwid";
        // Makes com.huawei.hwid appear installed, which the channel checks, as the float-window
        // test shows.
        shadowOf(app.getPackageManager()).installPackage(hwid);
        Robolectric.setupContentProvider(CommonDataProvider.class, "com.huawei.appmarket.commondata");
        Robolectric.setupContentProvider(GameResourceProvider.class, "com.huawei.appgallery.game.CONTENT_URI");

        // Android launches the launcher screen; after the logo it starts the game class.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LTBase_HuaWeiGame_LogoActivity logo = Robolectric.buildActivity(LTBase_HuaWeiGame_LogoActivity.class, main).setup().get();
        // Gives the logo screen looper time to start the game class; if nothing has been started,
        // getNextStartedActivity returns null and the print below throws.
        runFor(4500);
        Intent gameIntent = shadowOf(logo).getNextStartedActivity();
        System.out.println("launcher started " + gameIntent.getComponent().getClassName());
        Activity game = Robolectric.buildActivity(GameActivity.class, gameIntent).setup().get();

        // The host SDK's part: its data, the channel created by name, Init, Login and a payment.
        LTBaseSDK.getInstance(game);
        // Billing and statistics URLs point at the local server, so those requests stay on it.
        LTNetInitData net = new LTNetInitData();
        net.billingUrl = base;
        net.statisticsUrl = base + "/stat/log";
        net.zenmelinId = "lt-1001";
        LTBaseDataCollector.getInstance().setNetInitData(net);
        // Creates the channel by class name as the host does; getChannel then returns that
        // instance.
        LTChannelsManage.getInstance().init_BaseClass();
        LTChannelsBaseInterface channel = LTChannelsManage.getInstance().getChannel();
        channel.Init();
        // Init's setup is posted with a delay (one second, per ChannelInitTest), so 2 s of looper
        // time lets it finish before Login.
        runFor(2000);

        channel.Login();
        // Request code 3000 is the one the channel uses for the sign-in page, as LoginTest also
        // checks.
        Intent signIn = shadowOf(game).getNextStartedActivityForResult().intent;
        channel.onActivityResult(3000, Activity.RESULT_OK, signIn);
        System.out.println("login verification was given " + LTBaseDataCollector.getInstance().loginCheckData);

        LTBaseDataCollector.getInstance().setChargeInfo(new LTChargeInfo("order-1", "gold60", "Gold x60", "600"));
        // Channel-specific pay fields: the notify URL on the local server and the product's id and
        // type.
        channel.Analysis_ChargrInfo(new JSONObject().put("huawei_notify_url", base + "/notify")
                .put("huaweiProductId", "gold60").put("huaweiProductType", "consume"));
        channel.Pay();
        Intent checkout = shadowOf(game).getNextStartedActivityForResult().intent;
        // The checkout intent comes back under request code 7777, then 500 ms of looper time lets
        // the result be processed.
        channel.onActivityResult(7777, Activity.RESULT_OK, checkout);
        runFor(500);

        // Calls to the game are logged under LTBaseUnionCallBack.TAG, so ShadowLog is where they
        // are read.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LTBaseUnionCallBack.TAG)) {
            System.out.println("game told: " + item.msg);
        }
        // stop(0) closes the server at once without waiting for open exchanges.
        server.stop(0);
    }
}

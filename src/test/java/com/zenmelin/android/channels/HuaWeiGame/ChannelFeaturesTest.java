/*
 * Checks three channel features against static fields of the HMS classes, which HostTestBase
 * resets before each test. The features are role saving through PlayersClient.savedRole,
 * Channel_Extend dispatch by method name to analytics events and subscription pages, and the float
 * window following onResume and onPause.
 */
package com.zenmelin.android.channels.HuaWeiGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.bean.LTRoleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** Role report, Channel_Extend and the float window. */
@RunWith(RobolectricTestRunner.class)
public class ChannelFeaturesTest extends HostTestBase {

    @Test
    public void roleIsSavedWithTheLoginsOpenId() throws Exception {
        // Setting signedInAccount before Login takes the silent path, so no sign-in page is needed
        // and the openId comes from this account.
        AuthAccount account = new AuthAccount();
        AccountAuthManager.signedInAccount = account;
        LTBase_HuaWeiGame_Charging charging = channel();
        charging.Login();
        LTBaseDataCollector.getInstance().setRoleInfo(new LTRoleInfo("r9", "Knight", "S1 East", "s1"));
        // Role type 1 saves the role; the other arguments are not used, as the saved role is built
        // from setRoleInfo's values plus the login's openId.
        charging.sendRoleInfo(1, "ignored", "ignored", "ignored");
        assertEquals("roleId=r9, roleName=Knight, serverName=S1 East, serverId=s1, openId=" + account.getOpenId(),
                PlayersClient.savedRole.toString());
    }

    @Test
    public void roleTypeOtherThanOneSavesNothing() throws Exception {
        LTBaseDataCollector.getInstance().setRoleInfo(new LTRoleInfo("r9", "Knight", "S1 East", "s1"));
        // Type 2 leaves savedRole at the null setup put there.
        channel().sendRoleInfo(2, "s1", "Knight", "r9");
        assertNull(PlayersClient.savedRole);
    }

    @Test
    public void analyticsEventIsReportedWithStringValues() throws Exception {
        LTBase_HuaWeiGame_Charging charging = channel();
        charging.Init();
        // An event within the first second after Init is reported too.
        charging.Channel_Extend(new HashMap<>(), "MethodName_Huawei_analytics", "start");
        // With an empty value map only the event name is recorded.
        assertEquals("start", HiAnalyticsInstance.events.get(HiAnalyticsInstance.events.size() - 1));
        // After the delayed setup has run, each value is appended as key=value in string form, a
        // null one as "null", and Channel_Extend returns an empty string.
        advance(1000);
        HashMap<String, Object> values = new HashMap<>();
        values.put("level", 5);
        values.put("vip", null);
        assertEquals("", charging.Channel_Extend(values, "MethodName_Huawei_analytics", "levelUp"));
        assertEquals("levelUp level=5 vip=null", HiAnalyticsInstance.events.get(HiAnalyticsInstance.events.size() - 1));
    }

    @Test
    public void subscriptionPagesAreStarted() throws Exception {
        LTBase_HuaWeiGame_Charging charging = channel();
        HashMap<String, Object> values = new HashMap<>();
        values.put("SubscribeProductId", "vip.month");
        // The edit page is started with type 3 and the product id; ManageSubscriptionPage needs no
        // values, so null is passed and type 2 is expected.
        assertEquals("", charging.Channel_Extend(values, "EditSubscriptionPage"));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, page.getIntExtra("type", 0));
        assertEquals("vip.month", page.getStringExtra("subscribeProductId"));

        charging.Channel_Extend(null, "ManageSubscriptionPage");
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));
    }

    @Test
    public void floatWindowFollowsResumeAndPauseWithHwid() throws Exception {
        LTBase_HuaWeiGame_Charging charging = channel();
        // Without com.huawei.hwid the float window is left alone.
        charging.onResume();
        assertFalse(BuoyClient.floatWindowShown);
        BuoyClient.floatWindowShown = true;
        charging.onPause();
        assertTrue(BuoyClient.floatWindowShown);

        // Once hwid is installed both calls take effect: onPause hides the window and onResume
        // shows it.
        installHwid();
        charging.onPause();
        assertFalse(BuoyClient.floatWindowShown);
        charging.onResume();
        assertTrue(BuoyClient.floatWindowShown);
    }
}

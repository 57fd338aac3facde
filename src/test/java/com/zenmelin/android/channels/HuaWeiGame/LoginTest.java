/*
 * Covers the channel's Login. The sign-in path runs from the progress dialog and notice toast
 * through request code 3000 to the verification data stored in the collector. Other tests cover
 * silent sign-in, a cancelled page, and a player fetch that fails with 7400. Results are read from
 * LTBaseDataCollector and from the calls logged to the game.
 */
package com.zenmelin.android.channels.HuaWeiGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;

import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.zenmelin.sdk.base.LTBaseDataCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends HostTestBase {

    @Test
    public void signInPageLeadsToLoginVerification() throws Exception {
        LTBase_HuaWeiGame_Charging charging = channel();
        charging.Login();
        // Login shows a progress dialog with ltbase_logingading_tip and a toast before starting
        // the page.
        assertEquals(activity.getString(R.string.ltbase_logingading_tip),
                shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertEquals("仅登录关联华为帐号，不获取其他个人信息", ShadowToast.getTextOfLatestToast());

        // No account is signed in after setup, so Login starts the sign-in page for a result.
        ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3000, page.requestCode);
        charging.onActivityResult(3000, Activity.RESULT_OK, page.intent);

        // The page's intent carries the AuthAccount, whose token and ids must reach loginCheckData
        // unchanged.
        AuthAccount account = (AuthAccount) page.intent.getSerializableExtra(AccountAuthManager.EXTRA_ACCOUNT);
        HashMap<String, String> data = LTBaseDataCollector.getInstance().loginCheckData;
        // Platform id "0244" and sdkVersion "5" are fixed values the channel sends.
        assertEquals("0244", LTBaseDataCollector.getInstance().loginCheckPlatformId);
        assertEquals(account.getAccessToken(), data.get("accessToken"));
        assertEquals(account.getOpenId(), data.get("openId"));
        assertEquals(account.getUnionId(), data.get("unionId"));
        assertTrue(data.get("playerId").startsWith("player-"));
        assertEquals("5", data.get("sdkVersion"));
        // After login a consumePurchase step is logged; await drains the looper until it appears.
        await(() -> logged("LTBaseSDKLog", "consumePurchase"));
    }

    @Test
    public void loginBranches() throws Exception {
        LTBase_HuaWeiGame_Charging charging = channel();
        // Once an account has signed in, silent sign-in goes straight to the game player.
        AuthAccount account = new AuthAccount();
        AccountAuthManager.signedInAccount = account;
        charging.Login();
        // Silent sign-in starts no page, yet the account still reaches loginCheckData.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(account.getOpenId(), LTBaseDataCollector.getInstance().loginCheckData.get("openId"));

        // A null result from the sign-in page fails the login 500 ms later.
        charging.onActivityResult(3000, Activity.RESULT_CANCELED, null);
        // At 499 ms no failure yet; the last millisecond sends it.
        advance(499);
        assertFalse(told().contains("LoginFail(10, )"));
        advance(1);
        assertTrue(told().contains("LoginFail(10, )"));

        // The player fetch failing with 7400 (no account signed in) fails the login and runs the
        // HMS init again.
        ShadowLog.clear();
        AccountAuthManager.signedInAccount = null;
        charging.getGamePlayer();
        assertTrue(logged("JosAppsClient", "init success"));
        assertTrue(told().contains("InitSuccess"));
        // The re-run init reports success at once, while the login failure comes only after 500
        // ms.
        advance(500);
        assertTrue(told().contains("LoginFail(10, )"));
    }
}

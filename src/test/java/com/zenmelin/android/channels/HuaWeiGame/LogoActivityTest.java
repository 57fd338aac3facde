/*
 * Runs the Huawei logo activity under Robolectric and moves the clock forward to see which path it
 * takes before it starts GameActivity. The paths are the logo chain, a plain timed wait, the local
 * agreement dialog, a toast when the agreement has no URL, and a poll that holds back until
 * installHwid() has run. launch() builds every activity the same way. startedGame() takes the next
 * started intent and returns it only when it targets GameActivity. Each test sets metaData before
 * it launches, because the activity reads those values while it is being set up.
 */
package com.zenmelin.android.channels.HuaWeiGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zenmelin.android.channels.HuaWeiGame.activity.LTBase_HuaWeiGame_LogoActivity;
import com.zenmelin.sdk.base.view.LTBase_LocalAgreement_View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest extends HostTestBase {

    /**
     * setup() takes the activity through create, start and resume, so the timers it posts are
     * already queued before a test calls advance().
     */
    private static LTBase_HuaWeiGame_LogoActivity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(LTBase_HuaWeiGame_LogoActivity.class, main).setup().get();
    }

    private static Intent startedGame(LTBase_HuaWeiGame_LogoActivity logo) {
        // getNextStartedActivity() removes the intent from the shadow's queue, so a start is seen
        // only once. A start of any other class is consumed here too and gives null.
        Intent started = shadowOf(logo).getNextStartedActivity();
        return started != null && started.getComponent().getClassName().equals(GameActivity.class.getName()) ? started : null;
    }

    @Test
    public void launchShowsTheLogoThenStartsTheGameClass() {
        installHwid();
        metaData.putInt("ltbase_logo_flag", 1);
        LTBase_HuaWeiGame_LogoActivity logo = launch();

        ViewGroup content = logo.findViewById(android.R.id.content);
        // The logo image is expected as the first child of the first view inside the content
        // frame; any other layout there makes this cast throw.
        ImageView shown = (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // This compares the resource id the drawable was created from, not its pixels.
        assertEquals(R.drawable.ltbase_gamelogo_landscape1, shadowOf(shown.getDrawable()).getCreatedFromResId());
        // The chain shows logo 1 twice (2000 ms each) and ends at the missing logo 2.
        advance(3000);
        // At 3000 ms the second 2000 ms showing of logo 1 is still up, so nothing has started. One
        // more second reaches 4000 ms, the end of the chain, and the game starts.
        assertNull(startedGame(logo));
        advance(1000);
        assertTrue(startedGame(logo) != null);
        assertTrue(logo.isFinishing());
        // The shadow keeps the animation ids the activity passed to overridePendingTransition when
        // it finished.
        assertEquals(R.anim.ltbase_in_anim, shadowOf(logo).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.ltbase_out_anim, shadowOf(logo).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void launchBranches() throws Exception {
        // A flag other than 1 goes straight on to the game after the logo time.
        installHwid();
        metaData.putInt("ltbase_logo_flag", 0);
        // With any flag other than 1, ltbase_logotime sets the wait in ms, so an advance of 500 is
        // enough to reach the game.
        metaData.putInt("ltbase_logotime", 500);
        metaData.putString("ltbase_screenOrientation", "portrait");
        LTBase_HuaWeiGame_LogoActivity logo = launch();
        advance(500);
        assertTrue(startedGame(logo) != null);

        // The local agreement with a URL opens on it; agreeing stores the flag and starts the game.
        metaData.putBoolean("ltbase_localInit_agreement", true);
        // The URL is set on the collector singleton, so it stays set for the later launches in
        // this test.
        com.zenmelin.sdk.base.LTBaseDataCollector.getInstance().getLocalInitData().prePrivacyUrl = base + "/privacy.html";
        logo = launch();
        advance(500);
        // The agreement is read as the latest dialog, so LTBase_LocalAgreement_View must be a
        // Dialog subclass for this cast to hold.
        LTBase_LocalAgreement_View view = (LTBase_LocalAgreement_View) ShadowDialog.getLatestDialog();
        ViewGroup layout = (ViewGroup) ((ViewGroup) view.findViewById(android.R.id.content)).getChildAt(0);
        // The WebView is child 0 of the dialog's layout and the agree control is child 1. The
        // shadow only records the URL and loads nothing.
        assertEquals(base + "/privacy.html", shadowOf((WebView) layout.getChildAt(0)).getLastLoadedUrl());
        // The agreement listener has already answered (true, true, null) while the dialog is open
        // and before any click.
        assertTrue(told().contains("AgreementListener(true, true, null)"));
        assertNull(startedGame(logo));
        // Clicking child 1 agrees, and the game start happens inside the click, so no clock
        // advance is needed before the next check.
        layout.getChildAt(1).performClick();
        assertTrue(startedGame(logo) != null);
        assertTrue(logged("LTBaseDataCollector", "initBaseDataparseLocal"));

        // Once agreed, the agreement is not shown again.
        logo = launch();
        // metaData still asks for the agreement here, so only the consent stored by the earlier
        // click explains why the game starts at once.
        advance(500);
        assertTrue(startedGame(logo) != null);
    }

    @Test
    public void agreementWithoutUrlToastsAndStays() {
        installHwid();
        metaData.putBoolean("ltbase_localInit_agreement", true);
        LTBase_HuaWeiGame_LogoActivity logo = launch();
        // With no privacy URL on the collector, the config-error tip is shown after 2000 ms, and
        // the activity neither starts the game nor finishes.
        advance(2000);
        assertEquals(logo.getString(R.string.ltbase_tip_cfgerror), ShadowToast.getTextOfLatestToast());
        assertNull(startedGame(logo));
        assertFalse(logo.isFinishing());
    }

    @Test
    public void withoutHwidInitRunsAndThePollWaitsForThePackage() throws Exception {
        // Before installHwid(), setup alone runs the channel init: the init callback, the update
        // check and the float window are all seen right after launch.
        LTBase_HuaWeiGame_LogoActivity logo = launch();
        assertTrue(told().contains("InitSuccess"));
        assertTrue(logged("AppUpdateClient", "checkAppUpdate"));
        assertTrue(com.huawei.hms.jos.games.buoy.BuoyClient.floatWindowShown);
        // The real sleep lets work on other threads run, and the advance fires the posted checks;
        // the game still must not start.
        Thread.sleep(2500);
        advance(3000);
        assertNull(startedGame(logo));

        installHwid();
        // await retries until the logo view appears, which shows the poll has seen the install.
        // Only after that does the 2000 ms advance reach the game start.
        await(() -> ((ViewGroup) logo.findViewById(android.R.id.content)).getChildCount() > 0);
        advance(2000);
        assertTrue(startedGame(logo) != null);
    }
}

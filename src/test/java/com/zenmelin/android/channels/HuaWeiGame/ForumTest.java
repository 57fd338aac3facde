/*
 * Tests the forum and scene entry points through the channel. After Init's delayed setup,
 * initForumPage succeeds and the started pages carry the app's client id. Before that setup, init
 * fails with INVALID_PARAM without reaching the community, and opening a scene is refused.
 */
package com.zenmelin.android.channels.HuaWeiGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.gamecommunity.GameCommunity;
import com.zenmelin.sdk.base.Listener.LTBaseForumPageListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForumTest extends HostTestBase {
    private final List<String> inits = new ArrayList<>();
    /**
     * Records each init callback as "success code", e.g. "true 0".
     */
    private final LTBaseForumPageListener listener = (success, code, msg) -> inits.add(success + " " + code);

    @Test
    public void forumPageAndSceneOpenWithTheAppsIds() throws Exception {
        LTBase_HuaWeiGame_Charging charging = channel();
        charging.Init();
        advance(1000);
        assertTrue(charging.isForumPageEnable());
        // Id 1 goes through to GameCommunity.init, and a code of 0 is expected back.
        charging.initForumPage(1, listener);
        assertEquals("true 0", inits.get(0));

        charging.openForumPage();
        Intent page = shadowOf(activity).getNextStartedActivity();
        // The client id read from agconnect-services.json travels in every page intent the
        // community starts.
        assertEquals("000000000000000000", page.getStringExtra(GameCommunity.EXTRA_CLIENT_ID));
        charging.openScene("scene-7");
        Intent scene = shadowOf(activity).getNextStartedActivity();
        assertEquals("000000000000000000", scene.getStringExtra(GameCommunity.EXTRA_CLIENT_ID));
        assertEquals("scene-7", scene.getStringExtra(GameCommunity.EXTRA_SCENE_ID));
    }

    @Test
    public void forumFailures() throws Exception {
        LTBase_HuaWeiGame_Charging charging = channel();
        // Before the delayed setup has read the AppGallery Connect data, init fails without calling
        // the community.
        charging.Init();
        charging.initForumPage(1, listener);
        assertEquals("false " + GameCommunity.INVALID_PARAM, inits.get(0));
        assertFalse(logged("GameCommunity", "init"));
        // The community refuses a scene before a successful init and opens nothing.
        charging.openScene("scene-7");
        assertTrue(logged("LTBaseSDKLog", "openScene scene-7 code:" + GameCommunity.NOT_INITIALIZED));
        // A refused scene starts nothing, so getNextStartedActivity returns null.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

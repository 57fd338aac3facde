// Stand-in for HMS game services (not served here): the game's floating button.
package com.huawei.hms.jos.games.buoy;

import android.util.Log;

public class BuoyClient {
    public static boolean floatWindowShown;

    /**
     * Shows no window here; it only sets the flag.
     */
    public void showFloatWindow() {
        floatWindowShown = true;
        Log.i("BuoyClient", "showFloatWindow");
    }

    public void hideFloatWindow() {
        floatWindowShown = false;
        Log.i("BuoyClient", "hideFloatWindow");
    }
}

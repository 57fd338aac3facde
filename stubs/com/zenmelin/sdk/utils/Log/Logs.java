// Stand-in for the host SDK's logger: every level goes to android.util.Log under the given tag.
package com.zenmelin.sdk.utils.Log;

import android.util.Log;

public class Logs {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** The host's "force" log, written whatever the debug switch says. */
    public static void f(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** The host's forced info log. */
    public static void fi(String tag, String msg) {
        Log.i(tag, msg);
    }
}

/*
 * Package-private callback whose single method Success takes no arguments.
 */
package com.zenmelin.android.channels.HuaWeiGame;

interface ReportAttributionInfoCallBack {
    public void Success();
}

/*
 * Retries purchase consumption in the background: start launches a thread that calls
 * consumePurchase on the charging object every ten minutes until stop clears the flag.
 */
package com.zenmelin.android.channels.HuaWeiGame;

import com.zenmelin.sdk.utils.Log.Logs;

public class LTBase_Runnable_paydata implements Runnable {
    private volatile boolean run = false;
    private Thread mThread = null;
    private LTBase_HuaWeiGame_Charging mLTBase_HuaWeiGame_Charging = null;
    private LTBase_Net_ReportPayInf reportPayInf =null;
    public LTBase_Runnable_paydata(LTBase_HuaWeiGame_Charging huaweiGame_Charging) {
        mLTBase_HuaWeiGame_Charging = huaweiGame_Charging;
    }

    @Override
    public void run() {
        Logs.i("LTBaseSDKLog", "Runnable_paydata run = " + run);
        // stop does not interrupt the sleep, so the loop ends up to ten minutes after stop. Any
        // exception, including an interrupt, is logged and the loop carries on.
        while (run) {
            try {
                SendPayMessageToServer();
                //每十分钟刷一次缓存
                Thread.sleep(600000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void start() {
        Logs.i("LTBaseSDKLog", "Runnable_paydata start");
        run = true;
        // 线程已结束时才重新创建，正在运行的线程不能再次 start
        if (mThread == null || !mThread.isAlive()) {
            mThread = new Thread(this);
            mThread.start();
        }
    }

    public void stop() {
        Logs.i("LTBaseSDKLog", " Runnable_paydata stop");
        run = false;
    }

    public void SendPayMessageToServer() {
        Logs.i("LTBaseSDKLog", "SendPayMessageToServer");
        mLTBase_HuaWeiGame_Charging.consumePurchase();
    }

}

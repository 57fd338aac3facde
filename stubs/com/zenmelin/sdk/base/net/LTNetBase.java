// Stand-in for the host SDK's network task: call() runs off the main thread and its reply is handed
// to Response() on the main thread.
package com.zenmelin.sdk.base.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class LTNetBase {
    protected Context mContext;
    protected String Url;

    protected LTNetBase(Context context) {
        mContext = context;
    }

    protected abstract String call(String param);

    protected abstract boolean Response(String reply);

    public void startTask(String url, final String param) {
        Url = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String reply = call(param);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Response(reply);
                    }
                });
            }
        }).start();
    }
}

// Stand-in for the host SDK's entry point: it takes the game's current activity and dispatches
// channel functions.
package com.bh.sdk.Interface;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.callback.LTDispatcherCallBack;

import org.json.JSONObject;

import java.util.HashMap;

public class LTBaseSDK {
    private static LTBaseSDK instance;

    public static synchronized LTBaseSDK getInstance(Context context) {
        if (instance == null) {
            instance = new LTBaseSDK();
        }
        if (context instanceof Activity) {
            LTBaseDataCollector.getInstance().setmActivity((Activity) context);
        }
        return instance;
    }

    /** This host has no channel of its own to run, so the function finishes at once with its params. */
    public boolean channelsDispatcher(Activity activity, HashMap<String, Object> params, LTDispatcherCallBack callBack) {
        Log.i("LTBaseSDK", "channelsDispatcher " + params);
        callBack.onFinished(new JSONObject(params).toString());
        return true;
    }
}

// Stand-in for Huawei's in-game community (forum) SDK (not served here): init with the app's client
// id and secret; the community page and scene entries open as plain intents on the activity. Each
// call answers a return code, SUCCESS (0) or a failure.
package com.huawei.gamecommunity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class GameCommunity {
    private static final String TAG = "GameCommunity";
    public static final int SUCCESS = 0;
    public static final int INVALID_PARAM = 1;
    public static final int NOT_INITIALIZED = 2;
    public static final String EXTRA_CLIENT_ID = "clientId";
    public static final String EXTRA_SCENE_ID = "sceneId";
    /** The client id of the app the community was initialised for, null before a successful init. */
    public static String clientId;

    public static int init(Activity activity, String appClientId, String clientSecret, int orientation) {
        Log.i(TAG, "init clientId=" + appClientId + " orientation=" + orientation);
        if (activity == null || TextUtils.isEmpty(appClientId) || TextUtils.isEmpty(clientSecret)) {
            return INVALID_PARAM;
        }
        clientId = appClientId;
        return SUCCESS;
    }

    public static int openCommunity(Activity activity) {
        return open(activity, null);
    }

    public static int checkScene(String sceneId) {
        if (clientId == null) {
            return NOT_INITIALIZED;
        }
        return TextUtils.isEmpty(sceneId) ? INVALID_PARAM : SUCCESS;
    }

    public static int openScene(Activity activity, String sceneId) {
        int code = checkScene(sceneId);
        return code == SUCCESS ? open(activity, sceneId) : code;
    }

    private static int open(Activity activity, String sceneId) {
        if (clientId == null) {
            return NOT_INITIALIZED;
        }
        Log.i(TAG, "open clientId=" + clientId + " sceneId=" + sceneId);
        activity.startActivity(new Intent("com.huawei.gamecommunity.OPEN")
                .putExtra(EXTRA_CLIENT_ID, clientId).putExtra(EXTRA_SCENE_ID, sceneId));
        return SUCCESS;
    }
}

// Stand-in for the host SDK's loading view: a progress dialog with the message.
package com.zenmelin.sdk.base.view;

import android.app.Activity;
import android.app.ProgressDialog;

public class LTLoading {
    public static void show_Loading(Activity activity, String msg, boolean cancelable) {
        ProgressDialog.show(activity, null, msg, true, cancelable);
    }
}

// Stand-in for HMS's app update (not served here): the check answers onUpdateInfo with an intent
// that holds an ApkUpgradeInfo once a test's call has made an update available.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    private static final String TAG = "AppUpdateClient";
    private static ApkUpgradeInfo available;

    public static void setUpdateAvailable(ApkUpgradeInfo info) {
        available = info;
    }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Log.i(TAG, "checkAppUpdate");
        Intent intent = new Intent();
        intent.putExtra("status", available == null ? 0 : 1);
        if (available != null) {
            intent.putExtra("updatesdk_update_info", available);
        }
        callBack.onUpdateInfo(intent);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean isMustUpdate) {
        Log.i(TAG, "showUpdateDialog " + info.getVersionName() + " must=" + isMustUpdate);
        // Shows only a message, with no button to download or install, unlike the real update
        // dialog.
        new AlertDialog.Builder(context).setTitle("Update")
                .setMessage("Version " + info.getVersionName())
                .setCancelable(!isMustUpdate).show();
    }
}

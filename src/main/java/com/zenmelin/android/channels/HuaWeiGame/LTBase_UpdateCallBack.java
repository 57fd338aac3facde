/*
 * Receives the result of an app update check and, when it carries upgrade information, shows the
 * update dialog as a required update. Only onUpdateInfo acts, and the store error and market
 * callbacks only log.
 */
package com.zenmelin.android.channels.HuaWeiGame;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.utils.Log.Logs;

import java.io.Serializable;

public class LTBase_UpdateCallBack implements CheckUpdateCallBack {
    private Activity apiActivity;

    public LTBase_UpdateCallBack(Activity apiActivity) {
        this.apiActivity = apiActivity;
    }

    @Override
    public void onUpdateInfo(Intent intent) {
        Logs.fi("LTBaseSDKLog", " onUpdateInfo intent" + intent);
        if (intent != null) {
            // The -99 defaults only mark missing extras in the log, and the decision rests solely
            // on the updatesdk_update_info extra.
            Logs.fi("LTBaseSDKLog", " onUpdateInfo status:" + intent.getIntExtra("status", -99)
                    + " rtnCode:" + intent.getIntExtra("failcause", -99) + " rtnMessage:"
                    + intent.getStringExtra("failreason"));
            Serializable info = intent.getSerializableExtra("updatesdk_update_info");
            Logs.fi("LTBaseSDKLog", " onUpdateInfo info:" + info);
            // Any other type, or a missing extra, means no dialog is shown.
            if (info instanceof ApkUpgradeInfo) {
                checkUpdatePop((ApkUpgradeInfo)info,true);
            }
        }
    }

    @Override
    public void onMarketInstallInfo(Intent intent) {
        Logs.fi("LTBaseSDKLog", " onMarketInstallInfo");
    }

    @Override
    public void onMarketStoreError(int code) {
        Logs.fi("LTBaseSDKLog", " onMarketStoreError code:" + code);
    }

    @Override
    public void onUpdateStoreError(int code) {
        Logs.fi("LTBaseSDKLog", " onUpdateStoreError code:" + code);
    }

    /**
     * The update client and dialog are built on the activity held by LTBaseDataCollector, and
     * isMustUpdate passes straight to showUpdateDialog.
     */
    public void checkUpdatePop(ApkUpgradeInfo info,boolean isMustUpdate) {
        JosApps.getAppUpdateClient(LTBaseDataCollector.getInstance().getmActivity())
                .showUpdateDialog(LTBaseDataCollector.getInstance().getmActivity(), info, isMustUpdate);
    }
}

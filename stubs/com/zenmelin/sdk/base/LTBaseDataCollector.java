// Stand-in for the host SDK's data collector. What the real host gets from the game or from its own
// servers (current activity, init data, charge and role info, phone info, the pre-download callback)
// is held in fields that the example and tests set, as the host would.
package com.zenmelin.sdk.base;

import android.app.Activity;
import android.util.Log;

import com.zenmelin.sdk.base.bean.LTChargeInfo;
import com.zenmelin.sdk.base.bean.LTLocalInitData;
import com.zenmelin.sdk.base.bean.LTNetInitData;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.perdownload.LTBasePerDownPermissionListener;
import com.zenmelin.sdk.base.perdownload.LTPreDownloadCallBack;

import java.util.HashMap;

public class LTBaseDataCollector {
    private static final String TAG = "LTBaseDataCollector";
    private static LTBaseDataCollector instance;

    private Activity mActivity;
    private LTChargeInfo chargeInfo;
    private LTNetInitData netInitData;
    private LTLocalInitData localInitData = new LTLocalInitData();
    private LTRoleInfo roleInfo;
    private HashMap<String, String> mapPhoneInfo = new HashMap<>();
    private HashMap<String, String> netHeader = new HashMap<>();
    private String pcode, mOaid;
    private LTPreDownloadCallBack preDownloadCallBack;
    private LTBasePerDownPermissionListener perDownPermissionListener;
    /** What the last login verification was given; the verification server is not rebuilt. */
    public HashMap<String, String> loginCheckData;
    public String loginCheckPlatformId;

    public static synchronized LTBaseDataCollector getInstance() {
        if (instance == null) {
            instance = new LTBaseDataCollector();
        }
        return instance;
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public void setmActivity(Activity activity) {
        mActivity = activity;
    }

    public LTChargeInfo getChargeInfo() {
        return chargeInfo;
    }

    public void setChargeInfo(LTChargeInfo chargeInfo) {
        this.chargeInfo = chargeInfo;
    }

    public LTNetInitData getNetInitData() {
        return netInitData;
    }

    public void setNetInitData(LTNetInitData netInitData) {
        this.netInitData = netInitData;
    }

    public LTLocalInitData getLocalInitData() {
        return localInitData;
    }

    public void setLocalInitData(LTLocalInitData localInitData) {
        this.localInitData = localInitData;
    }

    /** The host parses the game's local configuration; here it is what was set, kept as it is. */
    public void initBaseDataparseLocal() {
        Log.i(TAG, "initBaseDataparseLocal prePrivacyUrl=" + localInitData.getPrePrivacyUrl());
    }

    public LTRoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(LTRoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public HashMap<String, String> getMapPhoneInfo() {
        return mapPhoneInfo;
    }

    public HashMap<String, String> getNetHeader() {
        return netHeader;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getmOaid() {
        return mOaid;
    }

    public void setmOaid(String oaid) {
        mOaid = oaid;
    }

    public LTPreDownloadCallBack getPreDownloadCallBack() {
        return preDownloadCallBack;
    }

    public void setPreDownloadCallBack(LTPreDownloadCallBack callBack) {
        preDownloadCallBack = callBack;
    }

    public LTBasePerDownPermissionListener getPerDownPermissionListener() {
        return perDownPermissionListener;
    }

    public void setPerDownPermissionListener(LTBasePerDownPermissionListener listener) {
        perDownPermissionListener = listener;
    }

    /** The host's debug report, logged here. */
    public void SendSDKCustomDBUG(String module, String type, String action, String step, String msg) {
        Log.d(TAG, module + "/" + type + "/" + action + "/" + step + ": " + msg);
    }

    /** The host sends this to its verification server; the stand-in keeps and logs it. */
    public void loginCheck(HashMap<String, String> data, String userPlatformId) {
        loginCheckData = data;
        loginCheckPlatformId = userPlatformId;
        Log.i(TAG, "loginCheck " + userPlatformId + " " + data);
    }
}

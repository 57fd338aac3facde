// Stand-in for the host SDK's utilities: meta-data, empty check, storage path and the DES keys.
package com.zenmelin.sdk.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.zenmelin.sdk.utils.secret.LTCreateSecret;

import java.security.SecureRandom;

public class LTSDKUtils {
    /** The host's default DES key, which its servers share. */
    public static final String DEFAULT_DES_KEY = "LTsdkDef";
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** The meta-data value under key in the app's manifest, or defValue when it is absent. */
    public static Object getApplicationInfoMetaData(Context context, String key, Object defValue) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null && appInfo.metaData.containsKey(key)) {
                return appInfo.metaData.get(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** A fresh random 8-character DES key. */
    public static String CreateSecretKey() {
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            key.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
        }
        return key.toString();
    }

    public static String EncryptByDESFromdefKey(String data) throws Exception {
        return LTCreateSecret.EncryptByDESFromStringKey(data, DEFAULT_DES_KEY);
    }
}

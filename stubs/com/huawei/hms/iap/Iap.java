// Stand-in for HMS in-app purchases (a billing service, not served here): the entry to the client.
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {
    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}

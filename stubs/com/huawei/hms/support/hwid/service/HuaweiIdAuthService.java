// Stand-in for HMS's older HUAWEI ID kit (not served here): its sign-in page is the account kit's.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hms.support.account.service.AccountAuthService;

public class HuaweiIdAuthService {
    public Intent getSignInIntent() {
        return new AccountAuthService().getSignInIntent();
    }
}

// Stand-in for HMS's older HUAWEI ID kit (not served here): a signed-in HUAWEI ID, on the account
// kit's account.
package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.account.result.AuthAccount;

public class AuthHuaweiId {
    public final AuthAccount account;

    public AuthHuaweiId(AuthAccount account) {
        this.account = account;
    }
}

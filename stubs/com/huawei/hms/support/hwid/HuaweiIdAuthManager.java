// Stand-in for HMS's older HUAWEI ID kit (not served here): reads the account that the sign-in
// page's result carries.
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {
    /**
     * Ignores activity and params and returns a bare service, unlike HMS, whose service is built
     * from them.
     */
    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        AuthAccount account = (AuthAccount) data.getSerializableExtra(AccountAuthManager.EXTRA_ACCOUNT);
        if (account == null) {
            return Task.failure(new ApiException(new Status(AccountAuthService.SIGN_IN_REQUIRED, "no account in the result", null)));
        }
        return Task.success(new AuthHuaweiId(account));
    }
}

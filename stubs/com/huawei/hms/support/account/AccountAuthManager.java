// Stand-in for HMS account kit (not served here): reads the sign-in page's result and keeps the
// account it signed in.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthManager {
    public static final String EXTRA_ACCOUNT = "authAccount";
    /** The account signed in on this device, null until the sign-in page has signed one in. */
    public static AuthAccount signedInAccount;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        AuthAccount account = (AuthAccount) data.getSerializableExtra(EXTRA_ACCOUNT);
        if (account == null) {
            return Task.failure(new ApiException(new Status(AccountAuthService.SIGN_IN_REQUIRED, "no account in the result", null)));
        }
        signedInAccount = account;
        return Task.success(account);
    }
}

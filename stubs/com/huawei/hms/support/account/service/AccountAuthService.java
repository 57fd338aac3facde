// Stand-in for HMS account kit (not served here): silent sign-in fails until an account has signed
// in; the sign-in page's intent carries the account that the page signs in.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthService {
    public static final int SIGN_IN_REQUIRED = 2001;

    /**
     * Reads only AccountAuthManager.signedInAccount, unlike HMS, which asks HMS Core for the
     * signed-in account.
     */
    public Task<AuthAccount> silentSignIn() {
        if (AccountAuthManager.signedInAccount == null) {
            return Task.failure(new ApiException(new Status(SIGN_IN_REQUIRED, "sign in required", null)));
        }
        return Task.success(AccountAuthManager.signedInAccount);
    }

    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.signIn").putExtra(AccountAuthManager.EXTRA_ACCOUNT, new AuthAccount());
    }
}

// Stand-in for HMS account kit (not served here): builds sign-in parameters.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    /**
     * Requests nothing here; createParams always gives an empty params object.
     */
    public AccountAuthParamsHelper setId() {
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams();
    }
}

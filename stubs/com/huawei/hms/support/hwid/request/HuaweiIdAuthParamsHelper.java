// Stand-in for HMS's older HUAWEI ID kit (not served here): builds sign-in parameters.
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParamsHelper {
    /**
     * params is ignored here, unlike HMS, whose helper starts from the params it is given.
     */
    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
    }

    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams();
    }
}

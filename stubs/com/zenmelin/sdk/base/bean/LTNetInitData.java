// Stand-in for the host SDK's init data from its own server; the example and tests fill it.
package com.zenmelin.sdk.base.bean;

public class LTNetInitData {
    public String billingUrl, statisticsUrl, zenmelinId, initIP;

    public String getBillingUrl() {
        return billingUrl;
    }

    public String getStatisticsUrl() {
        return statisticsUrl;
    }

    public String getZenmelinId() {
        return zenmelinId;
    }

    public String getInitIP() {
        return initIP;
    }
}

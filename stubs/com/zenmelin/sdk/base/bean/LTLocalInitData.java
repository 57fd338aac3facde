// Stand-in for the host SDK's local init data (the game's packaged configuration); the example and
// tests fill it.
package com.zenmelin.sdk.base.bean;

public class LTLocalInitData {
    public String prePrivacyUrl, serviceId, channelId, deviceGroupId, localeId, statisticsUrl;

    public String getPrePrivacyUrl() {
        return prePrivacyUrl;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public String getLocaleId() {
        return localeId;
    }

    public String getStatisticsUrl() {
        return statisticsUrl;
    }
}

// Stand-in for HMS ads install referrer (not served here): how this install was referred.
package com.huawei.hms.ads.installreferrer.api;

public class ReferrerDetails {
    private final String installReferrer;
    private final long clickTimestamp, installBeginTimestamp;

    public ReferrerDetails(String installReferrer, long clickTimestamp, long installBeginTimestamp) {
        this.installReferrer = installReferrer;
        this.clickTimestamp = clickTimestamp;
        this.installBeginTimestamp = installBeginTimestamp;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    public long getReferrerClickTimestampMillisecond() {
        return clickTimestamp;
    }

    public long getInstallBeginTimestampMillisecond() {
        return installBeginTimestamp;
    }
}

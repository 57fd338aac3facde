// Stand-in for HMS analytics (not served here): its log switch.
package com.huawei.hms.analytics;

public class HiAnalyticsTools {
    public static void enableLog() {
        HiAnalyticsInstance.logEnabled = true;
    }
}

// Stand-in for HMS analytics (not served here): keeps and logs the events reported.
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class HiAnalyticsInstance {
    static boolean logEnabled;
    public static final List<String> events = new ArrayList<>();

    public void onEvent(String eventId, Bundle params) {
        StringBuilder event = new StringBuilder(eventId);
        for (String key : new java.util.TreeSet<>(params.keySet())) {
            event.append(' ').append(key).append('=').append(params.getString(key));
        }
        // HMS Analytics uploads events; this stub only stores them in memory.
        events.add(event.toString());
        if (logEnabled) {
            Log.i("HiAnalytics", "onEvent " + event);
        }
    }
}

// Stand-in for HMS game services (not served here): told when anti-addiction ends the game session.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}

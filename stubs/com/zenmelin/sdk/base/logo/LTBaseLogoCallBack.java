// Stand-in for the host SDK's callback from a channel's own logo.
package com.zenmelin.sdk.base.logo;

public interface LTBaseLogoCallBack {
    void refreshActivity(int logodrawid);
}

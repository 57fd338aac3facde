// Stand-in for the host SDK's listener of the game's forum page.
package com.zenmelin.sdk.base.Listener;

public interface LTBaseForumPageListener {
    void onForumPageInit(boolean success, int code, String msg);
}

// Stand-in for the host SDK's base class of a channel plug-in: the calls the host makes on a channel.
package com.zenmelin.sdk.base.channels;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Log;

import com.zenmelin.sdk.base.Listener.LTBaseForumPageListener;

import org.json.JSONObject;

import java.util.HashMap;

public abstract class LTChannelsBaseInterface {
    public abstract void Init();

    public abstract boolean Login();

    public abstract boolean Pay();

    public abstract boolean Analysis_ChargrInfo(JSONObject jsonObject);

    public abstract void logout();

    public abstract void SwitchAccount();

    public abstract void Goto_UserCenter();

    public abstract void Destroyed();

    public abstract void sendRoleInfo(int type, String serverid, String rolename, String roleid);

    public abstract String Channel_Extend(HashMap<String, Object> paramFormats, Object... params);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onRestart();

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract boolean isSwitchAccountEnable();

    public abstract boolean isLogoutEnable();

    public abstract boolean isUserCenterEnable();

    public abstract void ShowFloatFrame();

    public abstract void CloseFloatFrame();

    public abstract boolean getPreDownloadIsSupport();

    public abstract void getPreDownloadQueryList(String fileName, String fileMd5);

    public abstract void openPreDownloadInputStream_begin(Uri fileUri);

    public abstract void openPreDownloadInputStream_end();

    public abstract void submitPreDownloadUpdateResult(int status, String fileName);

    public abstract void initForumPage(int orientation, LTBaseForumPageListener listener);

    public abstract void openForumPage();

    public abstract void checkScene(String sceneId);

    public abstract void openScene(String sceneId);

    public abstract boolean isForumPageEnable();

    /** The host calls this once its server has verified the login. */
    public void LoginVerifySuccess() {
        Log.i("LTChannelsBaseInterface", "LoginVerifySuccess");
    }

    /** The host passes on its activity's results. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("LTChannelsBaseInterface", "onActivityResult " + requestCode + " " + resultCode);
    }
}

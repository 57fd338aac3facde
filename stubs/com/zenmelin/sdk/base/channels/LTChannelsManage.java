// Stand-in for the host SDK's channel manager: creates the channel plug-in by its class name and
// hands calls on to it.
package com.zenmelin.sdk.base.channels;

import android.util.Log;

import java.util.HashMap;

public class LTChannelsManage {
    private static final String TAG = "LTChannelsManage";
    private static LTChannelsManage instance;
    /** The channel class the host was packaged with. */
    public String channelClassName = "com.zenmelin.android.channels.HuaWeiGame.LTBase_HuaWeiGame_Charging";
    private LTChannelsBaseInterface channel;
    /** The last Channel_Extend call that the host kept to itself. */
    public Object[] keptExtendParams;

    public static synchronized LTChannelsManage getInstance() {
        if (instance == null) {
            instance = new LTChannelsManage();
        }
        return instance;
    }

    public void init_BaseClass() throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        channel = (LTChannelsBaseInterface) Class.forName(channelClassName).newInstance();
        Log.i(TAG, "init_BaseClass " + channelClassName);
    }

    public LTChannelsBaseInterface getChannel() {
        return channel;
    }

    /**
     * A channel reads its first argument as the method name, so only calls whose first argument is
     * a String go on to it; the host keeps the others.
     */
    public String Channel_Extend(HashMap<String, Object> paramFormats, Object... params) {
        if (channel != null && params.length > 0 && params[0] instanceof String) {
            return channel.Channel_Extend(paramFormats, params);
        }
        keptExtendParams = new Object[]{paramFormats, params};
        Log.i(TAG, "Channel_Extend kept by the host: " + paramFormats);
        return "";
    }
}

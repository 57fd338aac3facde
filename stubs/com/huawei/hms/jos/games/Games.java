// Stand-in for HMS game services (not served here): the entry to the buoy and players clients.
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class Games {
    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient(AccountAuthManager.signedInAccount);
    }

    public static PlayersClient getPlayersClient(Activity activity, AuthHuaweiId huaweiId) {
        return new PlayersClient(huaweiId == null ? null : huaweiId.account);
    }
}

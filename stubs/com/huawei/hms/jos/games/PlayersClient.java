// Stand-in for HMS game services (not served here): the player of the signed-in account, failing
// with NOT_SIGNED_IN when none has signed in; saved roles are kept and logged.
package com.huawei.hms.jos.games;

import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerRoleInfo;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

public class PlayersClient {
    public static final int NOT_SIGNED_IN = 7400;
    public static PlayerRoleInfo savedRole;
    private final AuthAccount account;

    PlayersClient(AuthAccount account) {
        this.account = account;
    }

    public Task<Player> getGamePlayer(boolean isRequirePlayerId) {
        if (account == null) {
            return Task.failure(new ApiException(new Status(NOT_SIGNED_IN, "not signed in", null)));
        }
        return Task.success(new Player(account));
    }

    public Task<Player> getCurrentPlayer() {
        return getGamePlayer(true);
    }

    public Task<Void> savePlayerRole(PlayerRoleInfo roleInfo) {
        // Only the last role is kept, in a static field; nothing is submitted to a game service.
        savedRole = roleInfo;
        Log.i("PlayersClient", "savePlayerRole " + roleInfo);
        return Task.success(null);
    }
}

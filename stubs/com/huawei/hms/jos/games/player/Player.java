// Stand-in for HMS game services (not served here): the game player of a signed-in account. No
// signing service runs here, so the player sign is empty.
package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.account.result.AuthAccount;

import java.util.UUID;

public class Player {
    private final AuthAccount account;
    private final String signTs = String.valueOf(System.currentTimeMillis());

    public Player(AuthAccount account) {
        this.account = account;
    }

    public String getPlayerId() {
        return "player-" + UUID.nameUUIDFromBytes(account.getUnionId().getBytes());
    }

    public String getOpenId() {
        return account.getOpenId();
    }

    public String getUnionId() {
        return account.getUnionId();
    }

    public String getAccessToken() {
        return account.getAccessToken();
    }

    public String getDisplayName() {
        return account.getDisplayName();
    }

    public int getLevel() {
        // Always 1 here, unlike the real player's level.
        return 1;
    }

    public String getSignTs() {
        return signTs;
    }

    public String getPlayerSign() {
        return "";
    }

    @Override
    public String toString() {
        return "Player{" + getPlayerId() + ", " + getDisplayName() + "}";
    }
}

// Stand-in for HMS account kit (not served here): a signed-in account, each made with fresh ids.
package com.huawei.hms.support.account.result;

import java.io.Serializable;
import java.util.UUID;

public class AuthAccount implements Serializable {
    private final String displayName = "HMS Player";
    /**
     * New random ids per object, unlike the real openId, which stays the same for one user.
     */
    private final String openId = "open-" + UUID.randomUUID();
    private final String unionId = "union-" + UUID.randomUUID();
    private final String accessToken = "token-" + UUID.randomUUID();

    public String getDisplayName() {
        return displayName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}

// Stand-in for HMS: the player of a signed-in account.
package com.huawei.hms.jos.games;

import com.huawei.hms.support.account.result.AuthAccount;

public class Player {
    private final AuthAccount account;

    public Player(AuthAccount account) {
        this.account = account;
    }

    public String getPlayerId() {
        return account.playerId;
    }

    public String getOpenId() {
        return account.openId;
    }

    public String getUnionId() {
        return account.unionId;
    }

    public String getDisplayName() {
        return account.displayName;
    }

    public String getAccessToken() {
        return account.accessToken;
    }
}

// Stand-in for HMS: the account that the sign-in screen's result carries, with an access token given at sign-in.
package com.huawei.hms.support.account.result;

import android.content.Intent;

import java.util.UUID;

public class AuthAccount {
    public final String playerId, openId, unionId, displayName, accessToken;

    public AuthAccount(Intent data) {
        playerId = data.getStringExtra("playerId");
        openId = data.getStringExtra("openId");
        unionId = data.getStringExtra("unionId");
        displayName = data.getStringExtra("displayName");
        // The token is a fresh random UUID, where HMS gives a server-issued one.
        accessToken = UUID.randomUUID().toString();
    }

    @Override
    public String toString() {
        return "AuthAccount{openId=" + openId + ", displayName=" + displayName + "}";
    }
}

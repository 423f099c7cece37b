// Stand-in for the Uniu SDK host: the login that a channel reports to the game.
package com.uniu.sdk.verify;

public class LoginResult {
    private final String uid, userName, channelId, token, state, extension;
    private String deviceId;

    public LoginResult(String uid, String userName, String channelId, String token, String state, String extension) {
        this.uid = uid;
        this.userName = userName;
        this.channelId = channelId;
        this.token = token;
        this.state = state;
        this.extension = extension;
    }

    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

    @Override
    public String toString() {
        return "LoginResult{uid=" + uid + ", userName=" + userName + ", channelId=" + channelId + ", token=" + token
                + ", state=" + state + ", extension=" + extension + ", deviceId=" + deviceId + "}";
    }
}

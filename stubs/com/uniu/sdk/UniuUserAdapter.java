// Stand-in for the Uniu SDK host: the base of a channel's user plug-in, doing nothing itself.
package com.uniu.sdk;

public class UniuUserAdapter {
    public boolean isSupportMethod(String method) { return false; }

    public void login() {}

    public void logout() {}

    public void submitExtraData(RoleInfoBean roleInfo) {}

    public void SetBillServer(String server) {}

    public int GetIDCardState() { return 0; }
}

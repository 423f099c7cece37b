// Stand-in for HMS: what the game's init hands HMS, with the callback that HMS calls when anti-addiction ends play.
package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AppParams {
    public interface AntiAddictionCallback {
        void onExit();
    }

    final AntiAddictionCallback callback;

    public AppParams(AccountAuthParams params, AntiAddictionCallback callback) {
        this.callback = callback;
    }
}

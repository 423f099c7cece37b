// Stand-in for HMS: the account service and the sign-in screen's result.
package com.huawei.hms.support.account;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.HmsState;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public class AccountAuthManager {
    /** The code of a sign-in screen that returned no account. */
    public static final int SIGN_IN_CANCELLED = 2012;

    /**
     * Both arguments are ignored here, unlike HMS, where the params set what sign-in asks for.
     */
    public static AccountAuthService getService(Context context, AccountAuthParams params) {
        return new AccountAuthService();
    }

    /** Succeeds with the account that the result carries and remembers it for silent sign-in. */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        boolean signedIn = data != null && data.getStringExtra("playerId") != null;
        Task<AuthAccount> task = HmsState.call("signIn", signedIn ? 0 : SIGN_IN_CANCELLED, signedIn ? new AuthAccount(data) : null);
        if (task.isSuccessful()) {
            HmsState.account = task.getResult();
        }
        return task;
    }
}

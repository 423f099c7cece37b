// Stand-in for HMS: sign-in, silent sign-in with the remembered account, and sign-out, which forgets it.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.HmsState;
import com.huawei.hms.support.account.result.AuthAccount;

public class AccountAuthService {
    /** The code of a silent sign-in with no remembered account. */
    public static final int SIGN_IN_REQUIRED = 2002;

    public Intent getSignInIntent() {
        return HmsState.signInIntent();
    }

    public Task<AuthAccount> silentSignIn() {
        return HmsState.call("silentSignIn", HmsState.account == null ? SIGN_IN_REQUIRED : 0, HmsState.account);
    }

    public Task<Void> signOut() {
        Task<Void> task = HmsState.call("signOut", 0, null);
        if (task.isSuccessful()) {
            HmsState.account = null;
        }
        return task;
    }
}

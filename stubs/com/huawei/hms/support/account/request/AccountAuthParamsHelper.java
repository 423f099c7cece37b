// Stand-in for HMS: builds the params of a sign-in; the stand-in gives every sign-in an ID token and access token.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    /**
     * The params and both setters are ignored here, unlike HMS's builder.
     */
    public AccountAuthParamsHelper(AccountAuthParams params) {
    }

    public AccountAuthParamsHelper setIdToken() {
        return this;
    }

    public AccountAuthParamsHelper setAccessToken() {
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams();
    }
}

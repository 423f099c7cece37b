/*
 * Adapts the Huawei SDK singleton to the Uniu user adapter. The constructor initialises the SDK
 * with the host activity, so login, logout and role submission can then be forwarded to that same
 * instance.
 */
package com.solnelor.sdk;

import android.app.Activity;

import com.uniu.sdk.RoleInfoBean;
import com.uniu.sdk.UniuUserAdapter;
import com.uniu.sdk.utils.Arrays;

public class HuaweiNewUser extends UniuUserAdapter {

    private String[] supportedMethods = {
            "login", "logout", "submitExtraData", "SetBillServer","GetIDCardState"
    };

    public HuaweiNewUser(Activity context) {
        HuaweiNewSDK.getInstance().initSdk(context);
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Support is decided by looking the name up in supportedMethods.
        return Arrays.contain(supportedMethods, method);
    }

    @Override
    public void login() {
        // The base adapter's login runs before the Huawei login.
        super.login();
        HuaweiNewSDK.getInstance().login();
    }

    @Override
    public void logout() {
        HuaweiNewSDK.getInstance().logout();
    }

    @Override
    public void submitExtraData(RoleInfoBean roleInfo) {
        // The base adapter sees the role data before it is forwarded to the Huawei SDK.
        super.submitExtraData(roleInfo);
        HuaweiNewSDK.getInstance().SubmitRoleInfo(roleInfo);
    }

    @Override
    public void SetBillServer(String Server) {
    }

    @Override
    public int GetIDCardState() {
        // Returns the fixed value 3 on every call.
        return 3;
    }
}

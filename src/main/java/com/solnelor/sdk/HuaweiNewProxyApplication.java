/*
 * Hooks the UniuSDK application lifecycle for the Huawei channel. Only onProxyCreate does any
 * work: it logs, then hands the UniuSDK application to HuaweiMobileServicesUtil. The attach,
 * terminate and configuration hooks are empty.
 */
package com.solnelor.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.uniu.sdk.IApplicationListener;
import com.uniu.sdk.UniuSDK;

public class HuaweiNewProxyApplication implements IApplicationListener{
    String TAG="UniuSDkLoger_HuaweiProxyApplication";
    @Override
    public void onProxyAttachBaseContext(Context base) {
        //attachBaseContext方法回调
    }

    @Override
    public void onProxyCreate() {
        //onCreate方法回调
        Log.e(TAG, "onProxyCreate:" );
        // HuaweiMobileServicesUtil receives whatever application object UniuSDK returns at this
        // point.
        HuaweiMobileServicesUtil.setApplication(UniuSDK.getInstance().getApplication());
    }

    @Override
    public void onProxyTerminate() {
        //onTerminate回调
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        //onConfigurationChanged回调
    }
}

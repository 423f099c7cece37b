// Stand-in for HMS: HMS keeps the application it is given.
package com.huawei.hms.api;

import android.app.Application;

import com.huawei.hms.HmsState;

public class HuaweiMobileServicesUtil {
    public static void setApplication(Application application) {
        HmsState.application = application;
    }
}

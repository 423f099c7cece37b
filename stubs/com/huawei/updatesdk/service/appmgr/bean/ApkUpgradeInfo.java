// Stand-in for HMS: the version that an update check offers.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private final long versionCode;
    private final String version;

    public ApkUpgradeInfo(long versionCode, String version) {
        this.versionCode = versionCode;
        this.version = version;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public String getVersion() {
        return version;
    }
}

// Stand-in for HMS: the update check offers the version that a test published when it is newer than the app's.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.huawei.hms.HmsState;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    public static final int HAS_UPGRADE_INFO = 7, NO_UPGRADE_INFO = 3;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        long current;
        try {
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            callback.onUpdateStoreError(-1);
            return;
        }
        // Unlike HMS, which asks the store, the offer here is whatever HmsState.update holds.
        ApkUpgradeInfo info = HmsState.update;
        Intent result = new Intent();
        if (info != null && info.getVersionCode() > current) {
            result.putExtra("status", HAS_UPGRADE_INFO).putExtra("updatesdk_update_info", info);
        } else {
            result.putExtra("status", NO_UPGRADE_INFO);
        }
        callback.onUpdateInfo(result);
    }

    /**
     * This shows a bare notice with no update button, unlike HMS's update dialog.
     */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean isForce) {
        new AlertDialog.Builder(context)
                .setTitle("Update")
                .setMessage("Version " + info.getVersion() + " is available")
                .setCancelable(!isForce)
                .show();
    }
}

// Stand-in for Huawei Mobile Services (HMS): the in-memory state that the stand-in's clients share, and the
// calls by which a test plays what HMS decides itself: a failing call, a paid purchase, an update on offer,
// the end of play. Nothing but a test sets them.
package com.huawei.hms;

import android.app.Application;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class HmsState {
    public static Application application;
    public static boolean initDone;
    /** The anti-addiction callback of the last init; HMS calls it when play must end. */
    public static AppParams.AntiAddictionCallback exitCallback;
    public static AuthAccount account;
    public static boolean floatWindowShown;
    /** Set by a test to put a newer version on offer. */
    public static ApkUpgradeInfo update;
    /** Set by a test: the price in cents at which the next payment screen is paid; below 0 the user cancels. */
    public static long paidPrice = -1;
    /** Set by a test: the return code or purchase state of the next payment screen's result. */
    public static Integer nextReturnCode, nextPurchaseState;
    /** Purchase data and signature of each owned purchase, by purchase token. */
    public static final Map<String, String[]> owned = new LinkedHashMap<>();
    private static final Map<String, Integer> failures = new HashMap<>();

    private HmsState() {
    }

    /** Makes the next call of the named API fail with the code: init, signIn, silentSignIn, signOut, player, iap.owned, iap.purchase, iap.consume. */
    public static void failNext(String api, int code) {
        failures.put(api, code);
    }

    public static void reset() {
        application = null;
        initDone = false;
        exitCallback = null;
        account = null;
        floatWindowShown = false;
        update = null;
        paidPrice = -1;
        nextReturnCode = nextPurchaseState = null;
        owned.clear();
        failures.clear();
    }

    public static Intent signInIntent() {
        return new Intent("com.huawei.hms.account.signIn");
    }

    /** The task of one API call: a failure set for it, else the code (0 succeeds with the result). */
    public static <T> Task<T> call(String api, int code, T result) {
        Integer next = failures.remove(api);
        code = next == null ? code : next;
        if (code == 0) {
            return new Task<>(result, null);
        }
        // These codes mean the player must sign in again, and the sign-in screen resolves them.
        Status status = new Status(code, code == 60050 || code == 60055 ? signInIntent() : null);
        return new Task<>(null, api.startsWith("iap") ? new IapApiException(status) : new ApiException(status));
    }
}

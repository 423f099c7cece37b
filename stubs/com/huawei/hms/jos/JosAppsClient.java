// Stand-in for HMS: the game service's init, which needs the application that HMS was given.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.HmsState;

public class JosAppsClient {
    /** The code of an init made before HMS has the application. */
    public static final int NO_APPLICATION = 907135000;

    public Task<Void> init(AppParams params) {
        HmsState.exitCallback = params.callback;
        Task<Void> task = HmsState.call("init", HmsState.application == null ? NO_APPLICATION : 0, null);
        HmsState.initDone = task.isSuccessful();
        return task;
    }
}

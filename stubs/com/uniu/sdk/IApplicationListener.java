// Stand-in for the Uniu SDK host: the application hooks that the host calls on a channel plug-in.
package com.uniu.sdk;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {
    void onProxyAttachBaseContext(Context base);

    void onProxyCreate();

    void onProxyTerminate();

    void onProxyConfigurationChanged(Configuration newConfig);
}

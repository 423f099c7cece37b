// Stand-in for the Uniu SDK host: the game activity's events that the host forwards to a plug-in.
package com.uniu.sdk;

import android.content.Intent;

public class ActivityCallbackAdapter {
    public void onCreate() {}

    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}

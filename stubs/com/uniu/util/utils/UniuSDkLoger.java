// Stand-in for the Uniu SDK host: its logger.
package com.uniu.util.utils;

import android.util.Log;

public class UniuSDkLoger {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

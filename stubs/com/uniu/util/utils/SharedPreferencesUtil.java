// Stand-in for the Uniu SDK host: string values kept in the app's SharedPreferences.
package com.uniu.util.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("uniu_sdk", Context.MODE_PRIVATE);
    }

    public static void saveValue(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getValue(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }
}

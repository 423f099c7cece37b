// Stand-in for the Uniu SDK host: its toasts about HTTP errors.
package com.uniu.util.utils;

import android.content.Context;
import android.widget.Toast;

public class InfoToast {
    private final Context context;

    private InfoToast(Context context) {
        this.context = context;
    }

    public static InfoToast getInstance(Context context) {
        return new InfoToast(context);
    }

    public void ToastHttpError(int statusCode) {
        String text = statusCode == 0 ? "网络连接失败" : "网络请求失败，HTTP " + statusCode;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
